/*
 * Resolves a data-bound layout to its binding class. getDataBinder looks up the root view's tag in
 * LAYOUT_IDS and builds a binding only when that tag maps to the requested layout id. getLayoutId
 * reads the same table from tag to id, and convertBrIdToString turns a BR id back into its
 * variable name through BR_KEYS. Both tables are filled once, in static blocks, before any method
 * can run.
 */
package com.telnenor.official;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import com.telnenor.official.databinding.ArticleFeaturedHeaderBindingImpl;
import com.telnenor.official.databinding.ArticleFeaturedHeaderBindingLandImpl;
import com.telnenor.official.databinding.ArticleFooterBindingImpl;
import com.telnenor.official.databinding.ArticleHeaderBindingImpl;
import com.telnenor.official.databinding.ArticleItemBindingImpl;
import com.telnenor.official.databinding.AudioInBackgroundSettingBindingImpl;
import com.telnenor.official.databinding.FeaturedProductItemBindingImpl;
import com.telnenor.official.databinding.FragmentSettingsBindingImpl;
import com.telnenor.official.databinding.NotificationSettingItemBindingImpl;
import com.telnenor.official.databinding.ShowListItemBindingImpl;
import com.telnenor.official.databinding.VideoPlaybackSettingBindingImpl;

import java.util.HashMap;

/**
 * Maps each data-bound layout, by the tag on its root view, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Tag to layout id. Several tags may share one id, so the id alone does not pick the binding
   * class; the tag does.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

  static {
    LAYOUT_IDS.put("layout/article_featured_header_0", R.layout.article_featured_header);
    // Same id as the portrait tag above; only this tag leads to
    // ArticleFeaturedHeaderBindingLandImpl in the switch below.
    LAYOUT_IDS.put("layout-land/article_featured_header_0", R.layout.article_featured_header);
    LAYOUT_IDS.put("layout/article_footer_0", R.layout.article_footer);
    LAYOUT_IDS.put("layout/article_header_0", R.layout.article_header);
    LAYOUT_IDS.put("layout/article_item_0", R.layout.article_item);
    LAYOUT_IDS.put("layout/audio_in_background_setting_0", R.layout.audio_in_background_setting);
    LAYOUT_IDS.put("layout/featured_product_item_0", R.layout.featured_product_item);
    LAYOUT_IDS.put("layout/fragment_settings_0", R.layout.fragment_settings);
    LAYOUT_IDS.put("layout/notification_setting_item_0", R.layout.notification_setting_item);
    LAYOUT_IDS.put("layout/show_list_item_0", R.layout.show_list_item);
    LAYOUT_IDS.put("layout/video_playback_setting_0", R.layout.video_playback_setting);
  }

  /**
   * BR id to variable name, keyed by the ints declared in BR.
   */
  private static final SparseArray<String> BR_KEYS = new SparseArray<>();

  static {
    BR_KEYS.put(BR._all, "_all");
    BR_KEYS.put(BR.faved, "faved");
    BR_KEYS.put(BR.controller, "controller");
    BR_KEYS.put(BR.product, "product");
    BR_KEYS.put(BR.saved, "saved");
    BR_KEYS.put(BR.show, "show");
    BR_KEYS.put(BR.position, "position");
    BR_KEYS.put(BR.article, "article");
    BR_KEYS.put(BR.prefs, "prefs");
    BR_KEYS.put(BR.setting, "setting");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag is read as a plain Object; a view with no tag gives null, which HashMap.get takes
    // and answers with null.
    final Object tag = view.getTag();
    Integer mapped = LAYOUT_IDS.get(tag);
    // Example: tag "layout/article_item_0" with layoutId R.layout.article_item matches and falls
    // through to the switch; the same tag asked for R.layout.article_footer does not match.
    if (mapped == null || mapped != layoutId) {
      // A mismatch on one of this mapper's own layouts is an error, but an id it does not know
      // returns null so another mapper can answer.
      if (LAYOUT_IDS.containsValue(layoutId)) {
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
      }
      return null;
    }
    // Reaching here means the tag matched one of the String keys, so the cast holds and the switch
    // sees only known tags.
    switch ((String) tag) {
      case "layout/article_featured_header_0":
        return new ArticleFeaturedHeaderBindingImpl(component, view);
      case "layout-land/article_featured_header_0":
        return new ArticleFeaturedHeaderBindingLandImpl(component, view);
      case "layout/article_footer_0":
        return new ArticleFooterBindingImpl(component, view);
      case "layout/article_header_0":
        return new ArticleHeaderBindingImpl(component, view);
      case "layout/article_item_0":
        return new ArticleItemBindingImpl(component, view);
      case "layout/audio_in_background_setting_0":
        return new AudioInBackgroundSettingBindingImpl(component, view);
      case "layout/featured_product_item_0":
        return new FeaturedProductItemBindingImpl(component, view);
      case "layout/fragment_settings_0":
        return new FragmentSettingsBindingImpl(component, view);
      case "layout/notification_setting_item_0":
        return new NotificationSettingItemBindingImpl(component, view);
      case "layout/show_list_item_0":
        return new ShowListItemBindingImpl(component, view);
      // Only "layout/video_playback_setting_0" gets here, since every other key has its own case
      // above.
      default:
        return new VideoPlaybackSettingBindingImpl(component, view);
    }
  }

  /**
   * No layout has a merge root, so there is never more than one root view to bind.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag skips the lookup; both null and an unknown tag end as 0.
    Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry gives null from SparseArray.get.
    return BR_KEYS.get(localId);
  }
}
