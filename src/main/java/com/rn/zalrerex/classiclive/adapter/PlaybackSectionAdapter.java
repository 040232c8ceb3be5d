/*
 * Binds playback chapters into list rows showing a preview image, a page-and-start-time label and
 * the course name, and highlights one selected row. A thumbnail comes from a downloaded local file
 * for the playback id given at construction when such a file exists, and from the chapter's
 * thumbnail URL otherwise. The selection is an index kept here; setSelectSingleItem changes it and
 * redraws every row.
 */
package com.rn.zalrerex.classiclive.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rn.zalrerex.R;
import com.zalrerex.common.utils.TimeUtils;
import com.zalrerex.sdk.module.ChapterEntity;
import com.zalrerex.sdk.offline.PlaybackDownloader;

import java.math.BigInteger;

public class PlaybackSectionAdapter extends BaseQuickAdapter<ChapterEntity, BaseViewHolder> {
    /**
     * Index of the highlighted row; 0 by default, so the first chapter is highlighted until
     * another one is selected.
     */
    private int selectItem = 0;
    private String mPlaybackId;

    public PlaybackSectionAdapter(String playbackId) {
        super(R.layout.new_classic_item_playback_section);
        mPlaybackId = playbackId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterEntity item) {
        ConstraintLayout root = helper.getView(R.id.root);
        ImageView preview = helper.getView(R.id.preview);
        TextView tvPageTime = helper.getView(R.id.tv_page_time);
        TextView tvName = helper.getView(R.id.tv_name);
        Group playingGroup = helper.getView(R.id.playing_group);

        String page = item.getPage();
        String course = item.getCourse();
        String startTime = TimeUtils.displayHHMMSS(item.getTime());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // All-digit page numbers above 10000, however long, are labelled "黑板" and use the
        // default image instead of a thumbnail; an empty page is not a number.
        if (!TextUtils.isEmpty(page) && TextUtils.isDigitsOnly(page) && new BigInteger(page).compareTo(BigInteger.valueOf(10000)) > 0) {
            preview.setImageResource(R.mipmap.new_classic_playback_section_default_blackboard);
            spannableStringBuilder.append("黑板");
        } else {
            // A non-empty local path is loaded as a file URI; otherwise Glide fetches
            // item.getThumb() directly.
            String path = PlaybackDownloader.getInstance().getThumbnailPath(mPlaybackId, item.getThumb());
            if (!TextUtils.isEmpty(path)) {
                Glide.with(getContext()).load("file://" + path).into(preview);
            } else {
                Glide.with(getContext()).load(item.getThumb()).into(preview);
            }
            // For page "12" the label reads "第12页 （" + start time + "）".
            spannableStringBuilder.append("第");
            spannableStringBuilder.append(page);
            spannableStringBuilder.append("页 ");
        }
        spannableStringBuilder.append("（");
        spannableStringBuilder.append(startTime);
        spannableStringBuilder.append("）");
        tvPageTime.setText(spannableStringBuilder.toString());
        tvName.setText(course);

        // Both branches set the selection and the visibility because recycled rows keep their
        // previous state.
        if (selectItem == getItemPosition(item)) {
            root.setSelected(true);
            playingGroup.setVisibility(View.VISIBLE);
        } else {
            root.setSelected(false);
            playingGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 设置单选
     */
    public void setSelectSingleItem(int position) {
        // Selecting the current index again does nothing; any other index redraws all rows so both
        // the old and the new row update.
        if (selectItem == position) {
            return;
        }
        this.selectItem = position;
        this.notifyDataSetChanged();
    }
}
