/*
 * Builds a floating menu for an activity: a toggle button and two entries, all TextViews in one
 * LinearLayout placed at the given margins. The toggle flips the entries between shown and hidden
 * and tells the listener onExpand or onClose, while the two entries report their clicks through
 * the other two listener methods. The menu starts collapsed, is attached by show and detached by
 * dismiss.
 */
package com.telsara.boot.floatbutton;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 悬浮按钮, 点开是一个两项的菜单
 */
public class FloatWindow {
    public interface IOnItemClicked {
        void onCloseItemClick();
        void onBackItemClick();
        void onClose();
        void onExpand();
    }

    private final Activity activity;
    private final LinearLayout root;
    private final TextView button, privacyItem, backItem;
    private final IOnItemClicked listener;
    /**
     * Wrap-content size with left and top margins, so x and y place the menu from the top-left
     * corner of the activity's content area.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    public FloatWindow(Activity activity, int x, int y, IOnItemClicked listener) {
        this.activity = activity;
        params.leftMargin = x;
        params.topMargin = y;
        this.listener = listener;
        root = new LinearLayout(activity);
        button = addItem("菜单");
        privacyItem = addItem("隐私政策");
        backItem = addItem("退出账号");
        setMenuVisible(false);
    }

    private TextView addItem(String text) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setBackgroundColor(Color.DKGRAY);
        item.setPadding(24, 24, 24, 24);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item gets an equal listener that tells items apart by identity only at
                // click time; when the button's own listener is created, button is still null, so
                // comparing any earlier would fail.
                if (v == button) {
                    openOrCloseMenu();
                } else if (v == privacyItem) {
                    listener.onCloseItemClick();
                } else {
                    listener.onBackItemClick();
                }
            }
        });
        root.addView(item);
        return item;
    }

    private void setMenuVisible(boolean visible) {
        privacyItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        backItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        //按钮: 收起蓝色, 展开橙色
        button.setBackgroundColor(visible ? Color.rgb(0xF5, 0x7C, 0x00) : Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void openOrCloseMenu() {
        // The first entry's visibility stands for the menu state: after construction it is GONE,
        // so the first click opens the menu and calls onExpand.
        boolean open = privacyItem.getVisibility() != View.VISIBLE;
        setMenuVisible(open);
        if (open) {
            listener.onExpand();
        } else {
            listener.onClose();
        }
    }

    public void show(String text) {
        activity.addContentView(root, params);
    }

    public void dismiss() {
        // The guard makes dismiss without show, or a second dismiss, do nothing.
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
