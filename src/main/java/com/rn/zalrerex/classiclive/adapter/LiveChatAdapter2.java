/*
 * Feeds a RecyclerView from one mixed list of chat messages and question groups, turning each
 * element into one of several row kinds. getItemViewType picks the kind from the element's runtime
 * class and message text, onCreateViewHolder inflates the matching binding inside the shared
 * ViewHolder, and onBindViewHolder casts that binding back and fills it. An empty list still
 * yields one placeholder row, while a null list yields none. The list given to setDataList is held
 * by reference, so deleteItem and clearData change the caller's list, and currPos marks the one
 * chat row whose bubble gets the selected background.
 */
package com.rn.zalrerex.classiclive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.rn.zalrerex.R;
import com.rn.zalrerex.commonui.emoticon.EmoticonUtil;
import com.rn.zalrerex.commonui.util.MarginImageSpan;
import com.rn.zalrerex.databinding.NewClassicItemChatBinding;
import com.rn.zalrerex.databinding.NewClassicItemChatImgBinding;
import com.rn.zalrerex.databinding.NewClassicItemLiveQuestion2Binding;
import com.rn.zalrerex.databinding.NewClassicItemMessageNotificationBinding;
import com.rn.zalrerex.databinding.NewClassicLayoutListEmptyBinding;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.QuestionEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LiveChatAdapter2 extends RecyclerView.Adapter<LiveChatAdapter2.ViewHolder> {
    /**
     * View type for the single placeholder row. It is negative, so it differs from the content
     * types 0, 1 and 6.
     */
    private static final int TYPE_EMPTY = -1;
    private final Context mContext;
    /**
     * Elements are ChatEntity messages or ArrayList groups of QuestionEntity, and getItemViewType
     * tells them apart by exactly these runtime classes.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Position of the highlighted chat row, or -1 when none. updateChat compares it with the bound
     * position.
     */
    private int currPos = -1;

    public LiveChatAdapter2(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding for each type must match the cast done for that type in onBindViewHolder.
        // Types 0, 1 and 6 inflate without a parent, so their root layout parameters are not taken
        // from the RecyclerView.
        if (viewType == 0) {//聊天
            NewClassicItemChatBinding newClassicItemChatBinding = NewClassicItemChatBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new ViewHolder(newClassicItemChatBinding);
        } else if (viewType == 1) {//问答
            NewClassicItemLiveQuestion2Binding binding = NewClassicItemLiveQuestion2Binding.inflate(LayoutInflater.from(parent.getContext()));
            return new ViewHolder(binding);
        } else if (viewType == TYPE_EMPTY) {//空布局
            // The placeholder is inflated against the parent with attachToRoot false, so the
            // parent's layout parameters apply without attaching it yet.
            NewClassicLayoutListEmptyBinding newClassicLayoutListEmptyBinding = NewClassicLayoutListEmptyBinding.bind(LayoutInflater.from(mContext).inflate(R.layout.new_classic_layout_list_empty, parent, false));
            newClassicLayoutListEmptyBinding.tvEmpty.setText("暂无聊天");
            return new ViewHolder(newClassicLayoutListEmptyBinding);
        } else if (viewType == 6) {//图片
            NewClassicItemChatImgBinding newClassicItemChatImgBinding = NewClassicItemChatImgBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new ViewHolder(newClassicItemChatImgBinding);
        } else {
            NewClassicItemMessageNotificationBinding newClassicItemMessageNotificationBinding = NewClassicItemMessageNotificationBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new ViewHolder(newClassicItemMessageNotificationBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each branch re-derives the type from position and casts holder.getBinding() to the class
        // inflated for that type.
        if (this.getItemViewType(position) == 0) {
            updateChat((NewClassicItemChatBinding) holder.getBinding(), (ChatEntity) dataList.get(position), position);
        } else if (this.getItemViewType(position) == 1) {
            NewClassicItemLiveQuestion2Binding binding = (NewClassicItemLiveQuestion2Binding) holder.getBinding();
            //创建所需要的Adapter
            LiveQuestionInnerAdapter adapter = new LiveQuestionInnerAdapter(LiveQuestionInnerAdapter.TYPE_CHAT);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

            binding.rv.setLayoutManager(linearLayoutManager);
            //提交新数据
            adapter.setDataList((List<QuestionEntity>) dataList.get(position));
            binding.rv.setAdapter(adapter);
        } else if (this.getItemViewType(position) == 6) {//图片
            NewClassicItemChatImgBinding binding = (NewClassicItemChatImgBinding) holder.getBinding();
            ChatEntity item = (ChatEntity) dataList.get(position);
            if (item == null) {
                return;
            }
            RequestOptions options = new RequestOptions().centerCrop();
            // Overriding setResource swaps the centre-cropped bitmap for a circular
            // RoundedBitmapDrawable, so the avatar is drawn as a circle.
            Glide.with(mContext).asBitmap().load(item.getAvatar()).apply(options).into(new BitmapImageViewTarget(binding.ivAvatar) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    binding.ivAvatar.setImageDrawable(circularBitmapDrawable);
                }
            });

            // The picture comes from getImgUrl, apart from the message text that carried the [IMG]
            // marker.
            Glide.with(mContext).load(item.getImgUrl()).into(binding.ivImage);

            //角色
            int drawable = -1;
            // Only the roles spadmin and admin get a badge icon. Any other role leaves drawable at
            // -1, and the name is shown without a badge.
            if (item.getRole().equals("spadmin")) {
                drawable = R.mipmap.new_classic_icon_chat_teacher;
            } else if (item.getRole().equals("admin")) {
                drawable = R.mipmap.new_classic_icon_chat_assistant;
            }

            // The trailing space is the slot the badge image takes. For nickname Amy the text is
            // "Amy " and the span covers [3, 4).
            SpannableString ss = new SpannableString(item.getNickname() + " ");
            if (drawable != -1) {
                ss.setSpan(new MarginImageSpan(mContext, drawable, (int) DensityUtils.dip2px(mContext, 4), (int) DensityUtils.dip2px(mContext, 8)), item.getNickname().length(), item.getNickname().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            binding.tvName.setText(ss);
        }
    }

    /**
     * Returns early on a null item, which leaves whatever a recycled view last showed. Otherwise
     * it sets the time, the circular avatar, the badged name, the content and the selection
     * background.
     */
    private void updateChat(NewClassicItemChatBinding binding, ChatEntity item, int position) {
        if (item == null) {
            return;
        }

        // The timestamp string is read as seconds and multiplied by 1000 for Date's milliseconds;
        // for example, 90 becomes 90000 ms. A non-numeric string makes Long.parseLong throw
        // NumberFormatException.
        long timestamp = Long.parseLong(item.getTimestamp()) * 1000;
        Date date = new Date(timestamp);
        // A new formatter is made on each bind. HH:mm gives the 24-hour hour and minute in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());// 设置时间格式
        String time = sdf.format(date);

        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(mContext).asBitmap().load(item.getAvatar()).apply(options).into(new BitmapImageViewTarget(binding.ivAvatar) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                binding.ivAvatar.setImageDrawable(circularBitmapDrawable);
            }
        });

        //角色
        int drawable = -1;

        //内容
        String msg = item.getMsg();

        if (item.getRole().equals("spadmin")) {
            drawable = R.mipmap.new_classic_icon_chat_teacher;
        } else if (item.getRole().equals("admin")) {
            drawable = R.mipmap.new_classic_icon_chat_assistant;
        }

        // EmoticonUtil builds the content spannable from the raw message and the target TextView,
        // and the result is shown as is.
        SpannableString spannableString = EmoticonUtil.getEmotionContent(mContext, binding.tvContent, msg);
        String name = item.getNickname();
        SpannableString ss = new SpannableString(name + " ");
        if (drawable != -1) {
            ss.setSpan(new MarginImageSpan(mContext, drawable, (int) DensityUtils.dip2px(mContext, 4), (int) DensityUtils.dip2px(mContext, 8)), name.length(), name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod lets clickable spans in the content react to taps and lets the text
        // scroll.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());//设置可以滑动
        binding.tvContent.setText(spannableString);
        binding.ivName.setText(ss);
        binding.ivTime.setText(time);


        // Both branches set a background, so a recycled view never keeps the highlight from an
        // earlier position.
        if (position == currPos) {
            binding.tvContent.setBackgroundResource(R.drawable.new_classic_item_chat_bg_selected);
        } else {
            binding.tvContent.setBackgroundResource(R.drawable.new_classic_item_chat_bg);
        }
    }

    /**
     * Keeps the given list by reference without copying it, then always refreshes every row. To
     * redisplay a list changed in place, pass the same object again.
     */
    public void setDataList(List<Object> list) {
        if (this.dataList != list) {//不相等说明是两条不同数据
            this.dataList = list;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Removes every ChatEntity whose uuid matches, not only the first. The iterator's remove
     * avoids ConcurrentModificationException during the loop, and TextUtils.equals treats two null
     * uuids as equal. Question groups are never removed.
     */
    public void deleteItem(String uuid) {
        Iterator<Object> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            Object entity = iterator.next();
            if (entity instanceof ChatEntity && TextUtils.equals(((ChatEntity) entity).getUuid(), uuid)) {
                iterator.remove();
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list in place without notifying the adapter, so the RecyclerView changes only
     * after a later notify call, such as through setDataList.
     */
    public void clearData() {
        if (dataList != null)
            dataList.clear();
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, an empty list gives exactly one placeholder row, and
        // otherwise there is one row per element. getItemViewType mirrors this, so position 0 of
        // an empty list maps to TYPE_EMPTY.
        if (dataList == null) {
            return 0;
        } else if (dataList.isEmpty()) {
            return 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.isEmpty()) {
            return TYPE_EMPTY;
        }

        Object object = dataList.get(position);
        if (object instanceof ChatEntity) {
            // A ChatEntity whose message contains [IMG] anywhere becomes an image row (6).
            // Otherwise it is a text row (0).
            if (((ChatEntity) object).getMsg().contains("[IMG]")) {
                return 6;
            } else {
                return 0;
            }
        } else if (object instanceof ArrayList) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Refreshes only when the highlighted position actually changes, so repeated calls with the
     * same position do nothing.
     */
    public void setCurrentItem(int currPos) {
        if (this.currPos != currPos) {
            this.currPos = currPos;
            notifyDataSetChanged();
        }
    }

    /**
     * One holder class serves every row. It keeps the ViewBinding so onBindViewHolder can cast it
     * back to the class inflated for the row's type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewBinding mBinding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public ViewBinding getBinding() {
            return mBinding;
        }
    }
}
