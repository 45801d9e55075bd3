/*
 * Shows a product's detail sections in a RecyclerView, one row per InstructionEntity, by filling
 * the hooks of BaseRecyclerAdapter. Each entity's own type picks the row: 0 gives a block of
 * picture, title and description, 2 gives a picture whose height follows the bitmap's aspect
 * ratio, and any other value gives a fixed title row with nothing bound. setInstructions replaces
 * the rows and redraws them all. An optional listener hears when the row at attachedPosition
 * enters or leaves the window.
 */
package cn.jaldetor.mryxtzd.module.product.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jaldetor.basiclib.utils.DensityUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.lib.image.listener.ImageLoadListener;
import cn.jaldetor.mryxtzd.module.base.support.recycleview.BaseRecyclerAdapter;
import cn.jaldetor.mryxtzd.module.base.widget.AutoLinkTextView;
import cn.jaldetor.mryxtzd.module.product.R;
import cn.jaldetor.mryxtzd.module.product.bean.ProductDetail;
import cn.jaldetor.mryxtzd.module.product.utils.ProductListUtils;
import cn.jaldetor.mryxtzd.module.product.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.product.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends BaseRecyclerAdapter{
    public static final int TYPE_INSTRUCTION = 0;
    public static final int TYPE_IMAGE = 2;

    private LayoutInflater inflater;
    /**
     * Created in the constructor and never replaced; setInstructions copies entries into it
     * instead of keeping the caller's list.
     */
    private List<ProductDetail.InstructionEntity> instructions;
    private int currentType = TYPE_INSTRUCTION;
    //是否要处理onViewAttach事件
    private int attachedPosition = -1;
    private AttachListener attachListener;

    public ProductDetailAdapter(Context context){
        inflater = LayoutInflater.from(context);
        instructions = new ArrayList<ProductDetail.InstructionEntity>();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, Context mContext, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type is the entity's own type, so 0 and 2 get their own layouts and every other
        // value, 1 included, gets the title layout.
        if(viewType == TYPE_INSTRUCTION){
            View view = inflater.inflate(R.layout.product_detail_instruction_layout,parent,false);
            holder = new InstructionViewHolder(view);
        }
        else if(viewType == TYPE_IMAGE){
            View view = inflater.inflate(R.layout.product_detail_safe_image_item,parent,false);
            holder = new SafeImageViewHolder(view);
        }
        else {
            View view = inflater.inflate(R.layout.product_detail_safe_title_item,parent,false);
            holder = new SafeTileViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getDataCount() {
        // The count is 0 before the first setInstructions call or after one with a null or empty
        // list.
        return ProductListUtils.isEmpty(instructions) ? 0 : instructions.size();
    }

    @Override
    public int getDataViewType(int position) {
        // The position must be below getDataCount(); an out-of-range position makes the list throw
        // IndexOutOfBoundsException.
        return instructions.get(position).getType();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        if(holder !=null) {
            // The cast matches only because onCreateItemViewHolder built this holder from the same
            // entity type; title rows fall through with nothing to bind.
            if (getDataViewType(position) == TYPE_INSTRUCTION) {
                ((InstructionViewHolder) holder).bind(instructions.get(position), position);
            } else if (getDataViewType(position) == TYPE_IMAGE) {
                ((SafeImageViewHolder)holder).bindImage(instructions.get(position));
            }
        }
    }

    public void setInstructions(List<ProductDetail.InstructionEntity> instructions){
        // Clearing first makes a null or empty argument empty the adapter instead of leaving the
        // old rows showing.
        this.instructions.clear();
        if(!ProductListUtils.isEmpty(instructions)) {
            this.instructions.addAll(instructions);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The -1 check matters because getAdapterPosition() returns RecyclerView.NO_POSITION,
        // which is -1, for a holder with no position; without it such a holder would match an
        // unset attachedPosition.
        if(attachedPosition != -1 && holder.getAdapterPosition() == attachedPosition && attachListener!=null){
            attachListener.onAttachStateChanged(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(attachedPosition !=-1 && holder.getAdapterPosition() == attachedPosition && attachListener!=null){
            attachListener.onAttachStateChanged(false);
        }
    }

    public class InstructionViewHolder extends RecyclerView.ViewHolder{
        ImageView instructionImage;
        ImageView adImage;
        FrameLayout container;
        AutoLinkTextView titleView;
        AutoLinkTextView contentView;
        LinearLayout.LayoutParams imageParams;
        FrameLayout.LayoutParams frameParams;
        public InstructionViewHolder(View itemView) {
            super(itemView);
            if(itemView!=null){
                container = (FrameLayout)itemView.findViewById(R.id.fl_product_instruction);
                adImage = (ImageView)itemView.findViewById(R.id.iv_product_ad_img);
                instructionImage = (ImageView)itemView.findViewById(R.id.iv_product_instruction_img);
                titleView = (AutoLinkTextView)itemView.findViewById(R.id.tv_product_instruction_title);
                contentView =(AutoLinkTextView)itemView.findViewById(R.id.tv_product_instruction_content);
                // The width is the screen width less 20dp, and the height is that width divided by
                // 1.5, then truncated. On a 1080px screen at density 3, 20dp is 60px, so the width
                // is 1020 and the height 680.
                int width = ScreenUtils.getScreenWidth(itemView.getContext())-(int)DensityUtils.dp2px(itemView.getContext(),20);
                imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        ,(int)(width/1.5));
                frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        ,(int)(width/1.5));
            }
        }

        public void bind(ProductDetail.InstructionEntity entity, int position){
            // A null entity or a layout without the picture view leaves the holder as it was.
            if (entity != null && instructionImage !=null) {
                if (!StringUtils.isEmpty(entity.getImage())) {
                    // Each field is set both ways because holders are recycled; without the GONE
                    // branches a previous row's picture or text would stay visible.
                    instructionImage.setVisibility(View.VISIBLE);
                    // frameParams replaces the picture's own params, so every instruction picture
                    // is full width with a height of two thirds of the width.
                    instructionImage.setLayoutParams(frameParams);
                    ImageLoader.with(itemView)
                            .load(entity.getImage())
                            .into(instructionImage);
                }else{
                    instructionImage.setVisibility(View.GONE);
                }

                if(StringUtils.isEmpty(entity.getTitle())){
                    titleView.setVisibility(View.GONE);
                }else{
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setTextWithLink(entity.getTitle());
                }
                if(StringUtils.isEmpty(entity.getDescription())){
                    contentView.setVisibility(View.GONE);
                }else{
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setTextWithLink(entity.getDescription());
                }
            }
        }
    }

    /**
     * A title row whose content comes only from its layout.
     */
    public static class SafeTileViewHolder extends RecyclerView.ViewHolder{
        public SafeTileViewHolder(View itemView){
            super(itemView);
        }
    }

    public static class SafeImageViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        public SafeImageViewHolder(View itemView){
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.iv_safe_image);

        }

        public void bindImage(ProductDetail.InstructionEntity entity){
            ImageLoader.with(itemView)
                     .listener(new ImageLoadListener<Bitmap>(){
                          @Override
                          public boolean onResourceReady(Bitmap glideDrawable, Object model, boolean isForceReload) {
                              if(glideDrawable != null){
                                  ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                                  ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
                                  //图片宽度为屏幕宽度-20dp,高度按比例缩放
                                  if(imageParams!=null){
                                      int width = ((int)(ScreenUtils.getScreenWidth(imageView.getContext())-DensityUtils.dp2px(itemView.getContext(),20)));
                                      // Multiplying before dividing keeps integer precision: a
                                      // bitmap 750 wide and 1000 high, with a width of 1020px,
                                      // gives a height of 1000*1020/750 = 1360px.
                                      int h = glideDrawable.getHeight()*width/glideDrawable.getWidth();
                                      imageParams.width = width;
                                      imageParams.height = h;

                                      // The row spans the full screen width while the picture
                                      // inside is 20dp narrower, and both take the scaled height.
                                      itemParams.width = ScreenUtils.getScreenWidth(imageView.getContext());
                                      itemParams.height = h;
                                      itemView.setLayoutParams(itemParams);
                                      imageView.setLayoutParams(imageParams);
                                  }
                              }
                              return false;
                          }
                     })
                    .load(entity.getImage())
                    .into(imageView);
        }
    }

    /**
     * Receives true when the watched row attaches to the window and false when it detaches.
     */
    public interface AttachListener{
        void onAttachStateChanged(boolean isAttach);
    }
}
