/*
 * Builds a single-choice row of four address tags inflated from a layout. A click maps the tapped
 * view's id to an index from 0 to 3, and selectTag styles that tag as selected and the others as
 * unselected, then notifies the listener. selectedIndex is the only state, and it doubles as an
 * index into UserAddress.ADDRESS_TYPES, so setCurrentTag and getCurrentAddressTag convert between
 * tag strings and positions. Until setCurrentTag or a click runs, selectedIndex is 0 and the tags
 * keep whatever look the layout gives them.
 */
package cn.jaldetor.mryxtzd.module.position.address.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.bean.UserAddress;
import cn.jaldetor.mryxtzd.module.position.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
/**
 * 收货地址标签
 */
public class UserAddressTagLayout extends LinearLayout implements View.OnClickListener {
    /**
     * 当前选中index
     */
    private int selectedIndex = 0;

    //核心布局

    //公司
    private TextView companyTag;
    //家里
    private TextView homeTag;
    //学校
    private TextView schoolTag;
    //其他
    private TextView otherTag;


    /**
     * Receives the index passed to selectTag after the tags have been restyled, whether the change
     * came from a click or from setCurrentTag.
     */
    public interface TagChangedListener {
        void onTagChanged(int currentIndex);
    }

    /**
     * 监听
     */
    private TagChangedListener tagChangedListener;

    /**
     * Both shorter constructors chain to the three-argument one, so every construction path
     * inflates and wires the tags.
     */
    public UserAddressTagLayout(Context context) {
        this(context, null);
    }

    public UserAddressTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAddressTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // Passing this as the root attaches the layout's children to this LinearLayout and returns
        // this, so the lookups below search the attached tags.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.position_layout_user_address_tag, this);

        companyTag = rootView.findViewById(R.id.tv_edit_address_tag_company);
        homeTag = rootView.findViewById(R.id.tv_edit_address_tag_home);
        schoolTag = rootView.findViewById(R.id.tv_edit_address_tag_school);
        otherTag = rootView.findViewById(R.id.tv_edit_address_tag_other);

        companyTag.setOnClickListener(this);
        homeTag.setOnClickListener(this);
        schoolTag.setOnClickListener(this);
        otherTag.setOnClickListener(this);
    }

    /**
     * Linear search over UserAddress.ADDRESS_TYPES. A tag that matches nothing, null included,
     * falls back to the last index; for example, with four types an unknown string gives 3.
     */
    public int indexOfTag(String tag) {
        int length = UserAddress.ADDRESS_TYPES.length;
        for (int i = 0; i < length; i++) {
            if (UserAddress.ADDRESS_TYPES[i].equals(tag)) {
                return i;
            }
        }
        return length - 1;
    }

    /**
     * Also fires the listener, so restoring a saved tag looks the same to listeners as a user
     * click.
     */
    public void setCurrentTag(String tag) {
        selectTag(indexOfTag(tag));
    }

    /**
     * Reads ADDRESS_TYPES at selectedIndex, so it returns the entry at 0 before any selection is
     * made.
     */
    public String getCurrentAddressTag() {
        return UserAddress.ADDRESS_TYPES[selectedIndex];
    }

    public TagChangedListener getTagChangedListener() {
        return tagChangedListener;
    }

    public void setTagChangedListener(TagChangedListener tagChangedListener) {
        this.tagChangedListener = tagChangedListener;
    }

    /**
     * Stores the index before styling; an index outside 0 to 3 matches no case, so the styling
     * stays as it was while selectedIndex and the listener still receive the value.
     */
    private void selectTag(int index) {
        selectedIndex = index;
        switch (index) {
            case 0:
                setTagSelected(companyTag);
                setTagUnSelected(homeTag);
                setTagUnSelected(schoolTag);
                setTagUnSelected(otherTag);
                break;
            case 1:
                setTagUnSelected(companyTag);
                setTagSelected(homeTag);
                setTagUnSelected(schoolTag);
                setTagUnSelected(otherTag);
                break;
            case 2:
                setTagUnSelected(companyTag);
                setTagUnSelected(homeTag);
                setTagSelected(schoolTag);
                setTagUnSelected(otherTag);
                break;
            case 3:
                setTagUnSelected(companyTag);
                setTagUnSelected(homeTag);
                setTagUnSelected(schoolTag);
                setTagSelected(otherTag);
                break;

        }
        if (tagChangedListener != null) {
            tagChangedListener.onTagChanged(index);
        }
    }

    private void setTagSelected(TextView view) {
        view.setBackgroundResource(R.drawable.bg_order_confirm_tag);
        view.setTextColor(getResources().getColor(R.color.color_5C8BF3));
    }

    private void setTagUnSelected(TextView view) {
        view.setBackgroundResource(R.drawable.bg_order_unconfirm_tag);
        view.setTextColor(getResources().getColor(R.color.color_d8d8d8));
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the click handling for the instrumentation agent.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        // These ids map to the same indices that the switch in selectTag styles.
        if (id == R.id.tv_edit_address_tag_company) {
            selectTag(0);
        } else if (id == R.id.tv_edit_address_tag_home) {
            selectTag(1);
        } else if (id == R.id.tv_edit_address_tag_school) {
            selectTag(2);
        } else if (id == R.id.tv_edit_address_tag_other) {
            selectTag(3);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
