/*
 * Binds landscape chat rows through BRVAH's delegate multi-type adapter over a list of plain
 * objects. The delegate sets the row type for each element: a ChatEntity whose message contains
 * [IMG] becomes an image row, and every other element becomes a text chat row. The constructor
 * registers a layout for each type, and convert dispatches on the holder's type. Text rows go to
 * updateChat, which packs the avatar, coloured nickname, role badge and message into one TextView.
 * Image rows fill separate avatar, name and picture views.
 */
package com.rn.zalrerex.classiclive.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rn.zalrerex.R;
import com.rn.zalrerex.commonui.emoticon.EmoticonUtil;
import com.rn.zalrerex.commonui.util.MarginImageSpan;
import com.rn.zalrerex.commonui.util.URLImageSpan;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.sdk.module.ChatEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class LiveLandChatAdapter extends BaseDelegateMultiAdapter<Object, BaseViewHolder> {
    /**
     * Type ids shared by the delegate and addItemType. getItemType returns only TYPE_CHAT or
     * TYPE_CHAT_IMAGE.
     */
    private static final int TYPE_CHAT = 0;     // 聊天
    private static final int TYPE_QUESTION = 1; // 问答
    private static final int TYPE_BROADCAST = 2;// 广播
    private static final int TYPE_LOTTERY = 3;  // 抽奖
    private static final int TYPE_VOTE = 4;     // 投票
    private static final int TYPE_CHAT_STATUS = 5;
    private static final int TYPE_CHAT_IMAGE = 6; //图片
    private static final int TYPE_LUCKY_BAG = 7;

    public LiveLandChatAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<Object>() {
            @Override
            public int getItemType(@NotNull List<?> list, int i) {
                Object object = list.get(i);
                if (object instanceof ChatEntity) {
                    if (((ChatEntity) object).getMsg().contains("[IMG]")) {
                        return TYPE_CHAT_IMAGE;
                    } else {
                        return TYPE_CHAT;
                    }
                }

                return TYPE_CHAT;
            }
        });

        // addItemType needs the delegate just set. The guard returns before any layouts are
        // registered if getMultiTypeDelegate yields null.
        if (getMultiTypeDelegate() == null) {
            return;
        }

        getMultiTypeDelegate().addItemType(TYPE_CHAT, R.layout.new_classic_item_land_chat);
        getMultiTypeDelegate().addItemType(TYPE_QUESTION, R.layout.new_classic_item_land_question);
        getMultiTypeDelegate().addItemType(TYPE_CHAT_IMAGE,R.layout.new_classic_item_land_chat_img);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, Object o) {
        // The holder's type is the one getItemType returned for this element, so the casts below
        // match it. Types without a case leave the row unbound.
        int itemViewType = baseViewHolder.getItemViewType();

        switch (itemViewType) {
            case TYPE_CHAT:
                updateChat(baseViewHolder, (ChatEntity) o);
                break;
            case TYPE_CHAT_IMAGE:
                ChatEntity item = (ChatEntity) o;
                if (item == null) {
                    return;
                }

                ImageView ivAvatar = baseViewHolder.getView(R.id.iv_avatar);
                TextView tvName = baseViewHolder.getView(R.id.tv_name);
                ImageView ivImage = baseViewHolder.getView(R.id.iv_image);

                RequestOptions options = new RequestOptions().centerCrop();
                // Overriding setResource swaps the centre-cropped bitmap for a circular
                // RoundedBitmapDrawable before it is shown.
                Glide.with(getContext()).asBitmap().load(item.getAvatar()).apply(options).into(new BitmapImageViewTarget(ivAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });

                Glide.with(getContext()).load(item.getImgUrl()).into(ivImage);

                //角色
                int drawable = -1;
                // Only spadmin and admin get a badge. Any other role keeps -1 and shows the plain
                // name.
                if(item.getRole().equals("spadmin")) {
                    drawable = R.mipmap.new_classic_icon_chat_teacher;
                } else if(item.getRole().equals("admin")) {
                    drawable = R.mipmap.new_classic_icon_chat_assistant;
                }

                // The trailing space is the slot the badge image takes, for example [3, 4) in "Amy
                // ".
                SpannableString ss = new SpannableString(item.getNickname() + " ");
                if (drawable != -1) {
                    ss.setSpan(new MarginImageSpan(getContext(), drawable, (int) DensityUtils.dip2px(getContext(), 4), (int) DensityUtils.dip2px(getContext(), 8)), item.getNickname().length(), item.getNickname().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                tvName.setText(ss);
                break;
        }
    }

    //处理聊天
    private void updateChat(BaseViewHolder holder, ChatEntity c) {
        // Returns early on a null entity. Otherwise the whole row is built as one spannable in a
        // single TextView.
        if (c == null) {
            return;
        }
        TextView tvContent = holder.getView(R.id.tv_content);
        // The inline avatar is 16dp square, converted to pixels for the current density.
        int avatarSize = (int) DensityUtils.dip2px(getContext(), 16);
        Drawable defaultImg = ContextCompat.getDrawable(getContext(), R.mipmap.common_default_vote_avatar);

        //角色
        int drawable = -1;

        //内容
        String msg = "";

        // All three branches build the same text, and the role only decides the badge. The layout
        // is two spaces, the nickname, a space, then the message; for example, Amy and hi give "
        // Amy hi", of length 8.
        if (c.getRole().equals("spadmin")) {
            drawable = R.mipmap.new_classic_icon_chat_teacher;
            msg = "  " + c.getNickname() + " " + c.getMsg();
        } else if (c.getRole().equals("admin")) {
            drawable = R.mipmap.new_classic_icon_chat_assistant;
            msg = "  " + c.getNickname() + " " + c.getMsg();
        } else {
            msg = "  " + c.getNickname() + " " + c.getMsg();
        }

        // EmoticonUtil builds the spannable from the assembled text and the target TextView.
        SpannableString spannableString = EmoticonUtil.getEmotionContent(getContext(), tvContent, msg);

        // The avatar is drawn inline from getAvatar, with the default vote avatar passed for both
        // drawable arguments.
        URLImageSpan span = new URLImageSpan(
                tvContent,
                c.getAvatar(),
                avatarSize,
                avatarSize,
                defaultImg,
                defaultImg
        );

        // Index 0 holds the avatar image, and index 1 stays a plain space between it and the name.
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colours from index 2 up to the length minus the raw message length, which is the
        // nickname and its following space when the spannable keeps the text's length. For "  Amy
        // hi" that is [2, 6).
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4196EB")),
                2, spannableString.length() - c.getMsg().length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (drawable != -1) {
            // Starts at nickname length plus 2, which is the space after the nickname. In the
            // example that is [5, 6), so the badge takes that space inside the coloured range.
            spannableString.setSpan(new MarginImageSpan(getContext(), drawable, (int) DensityUtils.dip2px(getContext(), 4), (int) DensityUtils.dip2px(getContext(), 8)), c.getNickname().length() + 2, spannableString.length() - c.getMsg().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod lets clickable spans react to taps and lets the text scroll.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());//设置可以滑动
        tvContent.setText(spannableString);
    }

}
