/*
 * Stand-in for the SweetSheet library (com.mingle), which no registry here serves: a menu panel
 * shown at the bottom of a FrameLayout over a dimmed background, with the items of a menu
 * resource. Tapping an item calls the listener, which returns whether to close the panel;
 * tapping the background closes it.
 */
package com.mingle.sweetpick;

import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.mingle.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class SweetSheet {

    public interface OnMenuItemClickListener {
        boolean onItemClick(int position, MenuEntity menuEntity);
    }

    private final FrameLayout parent;
    private final List<MenuEntity> menus = new ArrayList<MenuEntity>();
    private RecyclerViewDelegate delegate = new RecyclerViewDelegate(false);
    private DimEffect effect;
    private OnMenuItemClickListener listener;
    private View background;
    private View panel;

    public SweetSheet(FrameLayout parent) {
        this.parent = parent;
    }

    public void setMenuList(int menuRes) {
        Menu menu = new PopupMenu(parent.getContext(), parent).getMenu();
        new MenuInflater(parent.getContext()).inflate(menuRes, menu);
        menus.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuEntity entity = new MenuEntity();
            entity.title = menu.getItem(i).getTitle();
            menus.add(entity);
        }
    }

    public void setDelegate(RecyclerViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setBackgroundEffect(DimEffect effect) {
        this.effect = effect;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isShow() {
        return panel != null;
    }

    public void show() {
        if (isShow()) {
            return;
        }
        background = new View(parent.getContext());
        if (effect != null) {
            effect.apply(background);
        }
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        parent.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        panel = delegate.createView(parent.getContext(), menus, this);
        parent.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismiss() {
        if (isShow()) {
            parent.removeView(background);
            parent.removeView(panel);
            background = null;
            panel = null;
        }
    }

    void onItemClick(int position) {
        if (listener == null || listener.onItemClick(position, menus.get(position))) {
            dismiss();
        }
    }
}
