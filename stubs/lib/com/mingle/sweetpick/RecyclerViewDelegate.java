/*
 * Stand-in for the SweetSheet library (com.mingle), which no registry here serves: the style of
 * SweetSheet that lists the menu items one under another. The panel here is not draggable, so
 * the flag given to the constructor changes nothing.
 */
package com.mingle.sweetpick;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingle.entity.MenuEntity;

import java.util.List;

public class RecyclerViewDelegate {

    public RecyclerViewDelegate(boolean dragEnable) {
    }

    View createView(Context context, List<MenuEntity> menus, final SweetSheet sheet) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(menus.get(i).title);
            item.setTextColor(Color.BLACK);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sheet.onItemClick(position);
                }
            });
            panel.addView(item);
        }
        return panel;
    }
}
