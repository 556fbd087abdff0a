/*
 * A title bar built by inflating layout_my_topbar into this FrameLayout, with a left image, a
 * centre title, a right text and two right images. The constructors funnel into init, which looks
 * up the child views and fills them from the MyTopBar XML attributes and the theme. setTopBar
 * later decides which right-hand views are shown and attaches one click listener to them.
 */
package com.peldetix.medicine.lzy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.medicine.R;

public class MyTopBar extends FrameLayout {
    private TextView tvRight;
    private ImageView imRight1;
    private ImageView imRight2;
    private ImageView imLeft;
    private TextView tvTitle;

    public MyTopBar(@NonNull Context context) {
        this(context,null);
    }

    public MyTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyTopBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View root = inflate(context, R.layout.layout_my_topbar,this);
        tvRight = root.findViewById(R.id.tv_right);
        imRight1 = root.findViewById(R.id.img_right1);
        imRight2 = root.findViewById(R.id.img_right2);
        imLeft = root.findViewById(R.id.img_left);
        tvTitle = root.findViewById(R.id.tv_topbar_title);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.MyTopBar,defStyleAttr,0);
        // rightSrc1 is read as a resource id that defaults to 0, while rightSrc2 is read as a
        // drawable, which may be null when the attribute is unset.
        imRight1.setImageResource(typedArray.getResourceId(R.styleable.MyTopBar_rightSrc1,0));
        imRight2.setImageDrawable(typedArray.getDrawable(R.styleable.MyTopBar_rightSrc2));
        tvRight.setText(typedArray.getString(R.styleable.MyTopBar_rightLabel));
        tvTitle.setText(typedArray.getString(R.styleable.MyTopBar_centerTitle));
        typedArray.recycle();
    }

    /**
     * All shown views share the one listener, so it has to tell them apart by view id; the left
     * image always gets it, and its visibility is never changed here. Right views whose flag is
     * false are hidden with GONE and keep any listener set by an earlier call.
     */
    public void setTopBar(View.OnClickListener listener, boolean isTvRight, boolean isImg1, boolean isImg2) {
        if (!isTvRight) {
            tvRight.setVisibility(GONE);
        } else {
            tvRight.setOnClickListener(listener);
            tvRight.setVisibility(VISIBLE);
        }

        if (!isImg1) {
            imRight1.setVisibility(GONE);
        } else {
            imRight1.setOnClickListener(listener);
            imRight1.setVisibility(VISIBLE);
        }

        if (!isImg2) {
            imRight2.setVisibility(GONE);
        } else {
            imRight2.setOnClickListener(listener);
            imRight2.setVisibility(VISIBLE);
        }

        imLeft.setOnClickListener(listener);
    }
}
