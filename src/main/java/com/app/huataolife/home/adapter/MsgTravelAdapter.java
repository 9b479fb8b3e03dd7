/*
 * Binds travel messages into rows that show a rounded image, the content as the title, the title
 * as secondary text, and the creation time. A literal backslash-n in the content becomes a real
 * line break. Tapping a row opens TourDetailActivity with SOURCE_MESSAGE and the message's jump
 * id.
 */
package com.app.huataolife.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.huataolife.R;
import com.app.huataolife.adapter.SimpleAdapter;
import com.app.huataolife.holder.SimpleViewHolder;
import com.app.huataolife.mine.activity.TourDetailActivity;
import com.app.huataolife.pojo.ht.MessageInfo;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

public class MsgTravelAdapter extends SimpleAdapter<MessageInfo, SimpleViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    public MsgTravelAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_list_msg_travel, parent, false);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return super.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int i) {
        MessageInfo item = getItem(i);
        if (item == null) {
            return;
        }
        TextView contentText = (TextView) viewHolder.getBinding().findView(R.id.tv_content);
        TextView timeText = (TextView) viewHolder.getBinding().findView(R.id.tv_time);
        TextView titleText = (TextView) viewHolder.getBinding().findView(com.wxcjym.R.id.tv_title);
        ImageView iconImage = (ImageView) viewHolder.getBinding().findView(R.id.iv_icon);
        LinearLayout rootLayout = (LinearLayout) viewHolder.getBinding().findView(R.id.ll_root);
        // The image URL is kept as the view's tag, so rebinding a row to the same URL skips
        // reloading. getImage must be non-null, since equals is called on it.
        if (!item.getImage().equals(iconImage.getTag())) {
            iconImage.setTag(null);
            ImageLoader.loadRoundedImage(context, iconImage, item.getImage(), 8);
            iconImage.setTag(item.getImage());
        }
        // The content may carry the two characters backslash and n in place of a newline; for
        // example, the text Day1\nDay2 is shown on two lines.
        if(item.getContent().contains("\\n")){
            titleText.setText(item.getContent().replace("\\n", "\n"));
        }else{
            titleText.setText(item.getContent());
        }
        // As with the gold-bean messages, the title fills the secondary text view.
        contentText.setText(item.getTitle());
        timeText.setText(item.getCreateTime());
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new FastClickChecker().isFastClick(view.getId())) {
                    return;
                }
                // The jump id names the tour to open; the last argument is passed as an empty
                // string.
                TourDetailActivity.launch(context, TourDetailActivity.SOURCE_MESSAGE, item.getJumpId(), "");
            }
        });
    }
}
