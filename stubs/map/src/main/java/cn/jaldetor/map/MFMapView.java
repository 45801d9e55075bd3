package cn.jaldetor.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's map view (a wrapper over a map vendor's renderer, which can't be had
 * here). It keeps the markers and the camera it is given and draws a plain background with a dot
 * for each marker, placed by its offset from the camera's centre at the camera's zoom.
 */
public class MFMapView extends View {

    /** A point shown on the map, with its colour. */
    public static final class Marker {
        public final LatLng position;
        public final String title;
        public final int color;

        Marker(LatLng position, String title, int color) {
            this.position = position;
            this.title = title;
            this.color = color;
        }
    }

    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng cameraTarget;
    private float zoom = 15;
    private boolean resumed;

    public MFMapView(Context context) {
        this(context, null);
    }

    public MFMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        markers.clear();
    }

    public boolean isResumed() {
        return resumed;
    }

    public Marker addMarker(LatLng position, String title, int color) {
        Marker marker = new Marker(position, title, color);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public void clearMarkers() {
        markers.clear();
        invalidate();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(LatLng target, float zoom) {
        this.cameraTarget = target;
        this.zoom = zoom;
        invalidate();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE8EEF2);
        if (cameraTarget == null) {
            return;
        }
        // At zoom z one degree spans 256 * 2^z / 360 pixels, as on a web map's tiles.
        double pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            float x = (float) (getWidth() / 2 + (marker.position.longitude - cameraTarget.longitude) * pixelsPerDegree);
            float y = (float) (getHeight() / 2 - (marker.position.latitude - cameraTarget.latitude) * pixelsPerDegree);
            paint.setColor(marker.color);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
