/*
 * Shows image URLs as a grid of square thumbnails, each a third of the screen wide, and opens a
 * full-screen image pager at the tapped picture. The screen width is read once in the constructor
 * and applied to every row as it is bound.
 */
package com.je.zxl.collectioncartoon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.utils.DisplayUtil;
import com.je.zxl.collectioncartoon.view.photoview.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class SimpleGridImageRVAdapter extends RecyclerView.Adapter<SimpleGridImageRVAdapter.ViewHolder> {
	private Context cxt;
	private List<String> imgUrls;
	private LayoutInflater inflater;
	private int screenWidthPx;

	public SimpleGridImageRVAdapter(Context cxt, List<String> imgUrls) {
		this.cxt = cxt;
		this.imgUrls = imgUrls;
		inflater = LayoutInflater.from(cxt);
		// The context must be an Activity because it is cast here for DisplayUtil. A screen 1080
		// px wide gives cells of 360 px.
		screenWidthPx = DisplayUtil.getScreenWidth((Activity) cxt);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_image, parent, false));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Writing the same value to width and height on the row's existing params keeps each cell
		// square.
		holder.container.getLayoutParams().width = screenWidthPx / 3;
		holder.container.getLayoutParams().height = screenWidthPx / 3;
		String url = imgUrls.get(position);
		Glide.with(cxt).load(url).into(holder.iv);
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent carries the tapped index, captured at bind time, the full URL list
				// and a download flag set to true. The cast requires imgUrls to be an ArrayList,
				// otherwise the tap throws ClassCastException.
				Intent intent = new Intent(cxt, ImagePagerActivity.class);
				intent.putExtra("image_index", position);
				intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imgUrls);
				intent.putExtra("download", true);
				cxt.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return imgUrls == null ? 0 : imgUrls.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		ImageView iv;
		RelativeLayout container;

		public ViewHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.iv);
			container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
		}
	}
}
