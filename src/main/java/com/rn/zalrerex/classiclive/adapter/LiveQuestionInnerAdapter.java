/*
 * Binds a list of question or answer entries into rows of an inner RecyclerView. The list is
 * supplied through setDataList and held by reference. Each bind picks the avatar from the
 * adapter's fixed type. It then builds one spannable line of nickname, separator space and
 * content, colors each part, and puts a role icon in the separator for teacher and assistant
 * roles. The Context used while binding is captured in onCreateViewHolder, so a holder must be
 * created before any row is bound.
 */
package com.rn.zalrerex.classiclive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.rn.zalrerex.R;
import com.rn.zalrerex.commonui.emoticon.EmoticonUtil;
import com.rn.zalrerex.commonui.util.MarginImageSpan;
import com.rn.zalrerex.databinding.NewClassicItemMessageQuestionInnerBinding;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveQuestionInnerAdapter extends RecyclerView.Adapter<LiveQuestionInnerAdapter.ViewHolder> {
    /**
     * Adapter modes fixed at construction: TYPE_CHAT shows an ask or answer label icon, and any
     * other value loads the entry's own avatar.
     */
    public final static int TYPE_CHAT = 0;
    public final static int TYPE_QUESTION = 1;
    private Context mContext;

    /**
     * 数据
     */
    private List<QuestionEntity> dataList = new ArrayList<>();
    private int type;

    public LiveQuestionInnerAdapter(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public LiveQuestionInnerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored here because onBindViewHolder and the Glide target both use it; it is the
        // RecyclerView's context.
        mContext = parent.getContext();
        NewClassicItemMessageQuestionInnerBinding binding = NewClassicItemMessageQuestionInnerBinding.inflate(
                LayoutInflater.from(parent.getContext()));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveQuestionInnerAdapter.ViewHolder holder, int position) {
        QuestionEntity entity = dataList.get(position);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if (entity == null) {
            return;
        }
        final NewClassicItemMessageQuestionInnerBinding binding = holder.getBinding();
        // The divider is hidden only under the last row; it is set back to visible otherwise
        // because holders are recycled.
        if (position == dataList.size() - 1) {
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }
        if (type == TYPE_CHAT) {
            if (entity.isAnswer()) {
                Glide.with(mContext).load(R.mipmap.new_classic_icon_answer_label).into(binding.ivAvatar);
            } else {
                Glide.with(mContext).load(R.mipmap.new_classic_icon_ask_label).into(binding.ivAvatar);
            }
        } else {
            // The avatar is loaded as a bitmap, center-cropped, then wrapped in a circular
            // drawable so the image shows as a circle.
            final RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(mContext)
                    .asBitmap()
                    .load(entity.getAvatar())
                    .apply(options)
                    .into(new BitmapImageViewTarget(binding.ivAvatar) {
                        @Override
                        protected void setResource(Bitmap res) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), res);
                            circularBitmapDrawable.setCircular(true);
                            binding.ivAvatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        String nickname;
        String str;
        // With no nickname the text starts with the single separator space.
        if (TextUtils.isEmpty(entity.getNickname())) {
            nickname = "";
        } else {
            nickname = entity.getNickname();
        }
        int icon = -1;
        // getRole() and getContent() are dereferenced, so both must be non-null. Role "spadmin"
        // gets the teacher icon, "admin" the assistant icon, and any other role gets none, leaving
        // icon at -1.
        if (entity.getRole().equals("spadmin")) {
            str = nickname + " " + entity.getContent();
            icon = R.mipmap.new_classic_icon_chat_teacher;
        } else if (entity.getRole().equals("admin")) {
            str = nickname + " " + entity.getContent();
            icon = R.mipmap.new_classic_icon_chat_assistant;
        } else {
            str = nickname + " " + entity.getContent();
        }
        SpannableString spannableString = EmoticonUtil.getEmoticonString(mContext, str, "drawable");
        // Gray for the nickname, covering indexes 0 up to nickname.length(), exclusive.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#96A0AA"));
        if (!TextUtils.isEmpty(nickname)) {
            spannableString.setSpan(foregroundColorSpan, 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan questionColorSpan;
        // Questions that already have an answer use #80333333, the same dark gray at half alpha,
        // so they read as faded.
        if (entity.isHasAnswer()) {
            questionColorSpan = new ForegroundColorSpan(Color.parseColor("#80333333"));
        } else {
            questionColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        }
        ForegroundColorSpan answerColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // Content starts after the nickname and the space: for nickname "Amy" and content "hi",
        // str is "Amy hi" (length 6) and start is 6 - 2 = 4.
        int start = str.length() - entity.getContent().length();
        // Answers always use full #333333; questions use the faded or full color chosen above.
        if (entity.isAnswer()) {
            spannableString.setSpan(answerColorSpan, start, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(questionColorSpan, start, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The icon covers only the space at nickname.length(), which sits between the nickname and
        // the content, or at index 0 when there is no nickname.
        if (icon != -1) {
            spannableString.setSpan(new MarginImageSpan(mContext, icon,
                            (int) DensityUtils.dip2px(mContext, 4),
                            (int) DensityUtils.dip2px(mContext, 8)),
                    nickname.length(),
                    nickname.length() + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        binding.tvContent.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * Keeps the caller's list itself and always refreshes every row, even when the same list is
     * passed again, so a caller that edits the list in place can call this to redraw.
     */
    public void setDataList(List<QuestionEntity> dataList) {
        if (this.dataList != dataList) {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the item binding so onBindViewHolder reaches the views without lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final NewClassicItemMessageQuestionInnerBinding mBinding;

        public ViewHolder(NewClassicItemMessageQuestionInnerBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public NewClassicItemMessageQuestionInnerBinding getBinding() {
            return mBinding;
        }
    }
}
