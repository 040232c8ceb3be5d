/*
 * Robolectric tests that push chat messages through DanmuManager onto a real DanmakuView and read
 * back the visible danmaku. Adding is asynchronous, so each check waits with TestPlayback.await
 * until the visible count reaches the expected size. Items are then bound through a fresh
 * DanmuViewStuffer holder to read the text and avatar views it fills. The show flag decides
 * whether anything is added at all, and destory tears the view down.
 */
package com.rn.zalrerex.commonui.danmuku;

import static com.rn.zalrerex.TestPlayback.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.rn.zalrerex.R;
import com.zalrerex.sdk.module.ChatEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/** Chat messages as danmaku. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DanmuManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppCompatActivity activity;
    private DanmakuView view;
    private DanmuManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        view = new DanmakuView(activity, null);
        // The view fills the activity so it has room to place danmaku, and the idle below lets it
        // settle before any message is added.
        activity.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        manager = new DanmuManager(activity, view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ChatEntity chat(String json) {
        // Lets test JSON use single quotes; an apostrophe inside a value would also turn into a
        // double quote.
        return new Gson().fromJson(json.replace('\'', '"'), ChatEntity.class);
    }

    private List<BaseDanmaku> items() {
        // Copied so later lookups by index see a fixed snapshot while the view keeps updating.
        return new ArrayList<>(view.getCurrentVisibleDanmakus().getCollection());
    }

    private DanmuViewStuffer.MyViewHolder bind(BaseDanmaku danmaku) {
        DanmuViewStuffer stuffer = new DanmuViewStuffer(activity);
        DanmuViewStuffer.MyViewHolder holder = stuffer.onCreateViewHolder(0);
        // Binding outside the view gives a holder whose text and avatar views can be read
        // directly.
        stuffer.onBindViewHolder(0, holder, danmaku, null, new TextPaint());
        return holder;
    }

    @Test
    public void messagesBecomeDanmakuWithRoleAvatarMentionsAndDecodedText() throws Exception {
        manager.setDanmuIsShow(true);
        assertTrue(manager.isDanMuShow());
        manager.addDanmu(chat("{'msg':'Tom &amp; Jerry&#039;s','role':'spadmin','nickname':'T',"
                + "'chatReplyList':[{'nickname':'A'},{'nickname':''},{'nickname':'B'}]}"));
        await(() -> items().size() == 1);
        DanmuViewStuffer.MyViewHolder holder = bind(items().get(0));
        // The reply with an empty nickname is skipped, so only @A and @B lead the text, and the
        // entities &amp; and &#039; decode to & and '.
        assertEquals("@A @B Tom & Jerry's", holder.mBinding.tvContent.getText().toString());
        assertEquals(View.VISIBLE, holder.mBinding.ivAvatar.getVisibility());
        Bitmap teacher = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.common_avatar_spadmin);
        // A spadmin sender gets the bundled common_avatar_spadmin image, compared pixel by pixel
        // with sameAs.
        assertTrue(((DanmuItem) items().get(0).tag).getAvatar().sameAs(teacher));

        manager.addDanmu(chat("{'msg':'hi','role':'guest','nickname':'G'}"));
        await(() -> items().size() == 2);
        Bitmap user = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.common_avatar_user);
        // A guest sender falls back to the common_avatar_user image.
        assertTrue(((DanmuItem) items().get(1).tag).getAvatar().sameAs(user));

        manager.addDanMu(new android.text.SpannableString("plain"));
        await(() -> items().size() == 3);
        // Text added without a chat entity has no avatar, so the avatar view is hidden.
        assertEquals(View.GONE, bind(items().get(2)).mBinding.ivAvatar.getVisibility());

        File avatar = folder.newFile("avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        manager.addDanmu(chat("{'msg':'url','role':'user','nickname':'A','avatar':'" + avatar.getPath() + "'}"));
        await(() -> items().size() == 4);
        // An avatar given as a local file path still yields a danmaku with its message.
        assertEquals("url", bind(items().get(3)).mBinding.tvContent.getText().toString());
    }

    @Test
    public void hiddenDanmakuDropsMessagesAndDestroyReleasesTheView() throws Exception {
        manager.setDanmuIsShow(false);
        assertFalse(manager.isDanMuShow());
        manager.addDanmu(chat("{'msg':'hi','role':'user','nickname':'U'}"));
        manager.addDanmu(R.mipmap.common_avatar_user, "text");
        // Both kinds of add must be dropped while hidden; the sleep and idle give any stray work
        // time to show up before the list is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(items().isEmpty());

        manager.setDanmuIsShow(true);
        manager.addDanmu(R.mipmap.common_avatar_user, "text");
        await(() -> items().size() == 1);
        assertTrue(view.isPrepared());
        // Besides releasing the view and clearing what it shows, destory also turns the show flag
        // off.
        manager.destory();
        assertFalse(view.isPrepared());
        assertTrue(items().isEmpty());
        assertFalse(manager.isDanMuShow());
    }
}
