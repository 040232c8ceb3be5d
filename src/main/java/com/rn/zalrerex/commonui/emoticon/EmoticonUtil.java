package com.rn.zalrerex.commonui.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the emoticon codes of a message, such as [微笑], into image spans over the code's own
 * characters, so the text keeps its character positions. Unknown codes stay as text.
 */
public class EmoticonUtil {
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Map<String, String> EMOTICONS = new HashMap<>();

    static {
        EMOTICONS.put("[微笑]", "emoticon_smile");
        EMOTICONS.put("[大笑]", "emoticon_laugh");
        EMOTICONS.put("[鼓掌]", "emoticon_clap");
        EMOTICONS.put("[赞]", "emoticon_good");
    }

    /**
     * Emoticons sized to the text of textView.
     */
    public static SpannableString getEmotionContent(Context context, TextView textView, String text) {
        return spans(context, text, "mipmap", (int) (textView.getTextSize() * 1.2f));
    }

    /**
     * Emoticons from the resType ("mipmap" or "drawable") images, 20dp square.
     */
    public static SpannableString getEmoticonString(Context context, String text, String resType) {
        return spans(context, text, resType, (int) (20 * context.getResources().getDisplayMetrics().density));
    }

    private static SpannableString spans(Context context, String text, String resType, int size) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            String name = EMOTICONS.get(matcher.group());
            int id = name == null ? 0 : context.getResources().getIdentifier(name, resType, context.getPackageName());
            if (id == 0) continue;
            Drawable drawable = ContextCompat.getDrawable(context, id);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
