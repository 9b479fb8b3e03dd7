/*
 * Builds a drop-down menu for the chat screens. Its layout and entries depend on the type passed
 * in. Type 1 offers only a create-chat entry. Any other type also offers an add-friend entry. Each
 * entry starts its activity and then dismisses the popup. The overridden dismiss always resets the
 * host window's alpha to fully opaque, undoing any dimming set through setBackgroundAlpha. The
 * context must be an Activity, because both the intents and the alpha change cast it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.app.huataolife.R;
import com.app.huataolife.chat.activity.InviteContactActivity;
import com.app.huataolife.chat.activity.SearchContactActivity;

public class ChatGroupPopup extends PopupWindow {

    public View contentView;//弹框视图
    public Context context;

    /**
     * Any type other than 1 selects the second layout and its two entries.
     */
    public ChatGroupPopup(final Context context, int type) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        if (type == 1)
            contentView = inflater.inflate(R.layout.popup_window_chat_group, null);
        else
            contentView = inflater.inflate(R.layout.popup_window_chat_group2, null);
        // 设置View
        setContentView(contentView);
        // 设置弹出窗体的高
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // Focusable together with outside-touchable and a background drawable lets a tap outside
        // the popup or the back key close it.
        setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // The view ids looked up below must exist in the layout picked for the same type.
        if (type == 1) {
            LinearLayout scanCodeLayout = (LinearLayout) contentView.findViewById(R.id.group_create);
            scanCodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //创建聊天
                    Intent intent = new Intent((Activity) context, InviteContactActivity.class);
                    context.startActivity(intent);
                    // Dismissing after startActivity also restores the window alpha through the
                    // override below.
                    dismiss();
                }
            });
        } else {
            LinearLayout scanCodeLayout = (LinearLayout) contentView.findViewById(R.id.ll_create);
            LinearLayout addGroupLayout = (LinearLayout) contentView.findViewById(R.id.ll_add);
            scanCodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //创建聊天
                    Intent intent = new Intent((Activity) context, InviteContactActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }
            });
            // This entry exists only in the second layout.
            addGroupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加好友
                    Intent intent = new Intent((Activity) context, SearchContactActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }
            });
        }
    }

    /**
     * Changes the alpha of the whole host activity window, from 0 for transparent to 1 for opaque.
     * The cast fails if the context is not an Activity.
     */
    public void setBackgroundAlpha(float bgAlpha)//设置透明度
    {
        WindowManager.LayoutParams lp = ((Activity) this.context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) this.context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // The alpha is reset before the popup closes on every dismiss path, including outside
        // touches.
        setBackgroundAlpha(1.0f);//关闭时改变背景透明度
        super.dismiss();
    }
}
