/*
 * Feeds a list of cells to an adapter view. Killer cells show a danger image and all other cells
 * show a cute image, whatever each cell's own image id is. Views are reused through a holder
 * stored in each view's tag.
 */
package com.cj.tapme.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.tapme.R;
import com.cj.tapme.model.TapperModel;

import java.util.List;

public class LevelsGridAdapter extends BaseAdapter {


    private Context mContext;
    private List<TapperModel> listGrids;

    /**
     * The context must be an Activity, since getView casts it to inflate rows.
     */
    public LevelsGridAdapter(Context mContext, List<TapperModel> listGrids) {
        this.mContext = mContext;
        this.listGrids = listGrids;
    }

    @Override
    public int getCount() {
        // The cell count is the list size, so the list must not be null.
        return listGrids.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;

        // A new view is inflated only when none is recycled; a recycled view already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.level_grid_view_adapter, parent, false);
            viewHolder = new ViewHolderItem();

            viewHolder.imageViewTapper = convertView.findViewById(R.id.image_view_tapper);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        TapperModel tapperModel = listGrids.get(position);

        if(tapperModel.isBoolIsKiller())
        {
            viewHolder.imageViewTapper.setImageResource(R.drawable.danger);
        }
        else
        {
            viewHolder.imageViewTapper.setImageResource(R.drawable.cute);
        }
        // Applied on every call, so recycled views are also set to fill their cell.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        convertView.setLayoutParams(new AbsListView.LayoutParams(params));

        return convertView;
    }

    /**
     * View holder pattern for quick response of views while scrolling
     */
    static class ViewHolderItem {
        ImageView imageViewTapper;
    }


}
