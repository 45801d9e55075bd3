#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of each AAR on the class path,
# then has Debian's aapt make one R class per resource package (the app's and every AAR's)
# from src/main/res and the AARs' res/, plus the resource table Robolectric loads.
set -euo pipefail
target=${1:-target}
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  # androidx.* AARs come only with the test libraries (Robolectric): their classes go to the tests alone.
  case "$name" in androidx.*) out="$target/test-classes" ;; *) out="$target/classes" ;; esac
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]   # 11: the jar has no file outside META-INF
    done
  fi
  [ "$out" = "$target/test-classes" ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# The R packages that the project's own code imports: one merged table, one R class each.
packages+=(cn.jaldetor.mryxtzd.module.base cn.jaldetor.mryxtzd.module.product cn.jaldetor.mryxtzd.module.order
  cn.jaldetor.mryxtzd.module.mine cn.jaldetor.mryxtzd.module.position cn.jaldetor.mryxtzd.module.user
  cn.jaldetor.mryxtzd.extension)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
mkdir -p "$target/classes/com/android/tools"
abs=$(cd "$target" && pwd)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$abs/resources.ap_" "$(pwd)/src/main/AndroidManifest.xml" \
  > "$target/classes/com/android/tools/test_config.properties"
