/*
 * Lists tourist routes as cover image plus title and reports taps to OnRouteClickListener with the
 * position and the TourInfo. setRoutes copies the list into the adapter's own and redraws; a null
 * argument keeps the current routes. A fast-click check drops rapid repeat taps before the
 * listener is called.
 */
package com.app.huataolife.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.TourInfo;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游攻略
 * 旅游路线 适配器
 */
public class TouristRouteAdapter extends RecyclerView.Adapter {

    /**
     * Own copy; never the caller's list.
     */
    private List<TourInfo> routes = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnRouteClickListener routeClickListener;

    public TouristRouteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Clears and refills, so duplicate or null entries in the input are kept as given.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setRoutes(List<TourInfo> routes) {
        if (routes == null) {
            return;
        }
        this.routes.clear();
        this.routes.addAll(routes);
        notifyDataSetChanged();
    }

    public void setRouteClickListener(OnRouteClickListener routeClickListener) {
        this.routeClickListener = routeClickListener;
    }

    @Override
    public int getItemCount() {
        return routes == null ? 0 : routes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Safe cast only because onCreateViewHolder always creates a RouteViewHolder.
        RouteViewHolder viewHolder = (RouteViewHolder) holder;
        final TourInfo route = routes.get(position);
        // A null route returns early, leaving the holder's previous content and listener.
        if (route == null) {
            return;
        }
        viewHolder.titleView.setText(route.getTitle());

        // Loads the cover from the route's image value into coverView.
        ImageLoader.loadImage(context, viewHolder.coverView,
                route.getImage());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止多次暴击
                boolean bool = new FastClickChecker().isFastClick(v.getId());
                if (bool) {
                    return;
                }
                if(routeClickListener!=null){
                    // Passes the route object bound at this position, not a fresh lookup.
                    routeClickListener.onRouteClick(position,route);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RouteViewHolder(inflater.inflate(R.layout.item_tourist_route_list, parent, false));
    }

    public class RouteViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public TextView titleView;
        public TextView timeView;
        public TextView numView;
        public ImageView selectView;

        public RouteViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.img_cover);
            // The title id comes from the com.wxcjym resource class, not the app's own R.
            titleView = itemView.findViewById(com.wxcjym.R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            numView = itemView.findViewById(R.id.tv_num);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Receives the tapped position and its TourInfo.
     */
    public interface OnRouteClickListener {
        void onRouteClick(int position,TourInfo tourInfo);
    }


}
