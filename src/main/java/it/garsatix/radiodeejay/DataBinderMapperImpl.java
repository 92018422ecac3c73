/*
 * Maps inflated root views of the app's layouts to their data binding classes. A layout resource
 * id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local constant from 1 to 33. The
 * switch in getDataBinder then checks the root view's tag string and constructs the matching
 * binding, and any other tag for that layout throws. getLayoutId runs the reverse direction, from
 * tag to resource id, through InnerLayoutIdLookup, which getDataBinder also uses for ids missing
 * from the table. collectDependencies returns three further mappers for the data binding runtime
 * to consult.
 */
package it.garsatix.radiodeejay;

import app.databinding.ActionButtonBindingImpl;
import app.databinding.AppBarBinding;
import app.databinding.ArticleBindingImpl;
import app.databinding.CalendarBindingImpl;
import app.databinding.ChoiceListBinding;
import app.databinding.CollapsingListBinding;
import app.databinding.CollapsingLoadingBinding;
import app.databinding.DividerBindingImpl;
import app.databinding.IconProgressBindingImpl;
import app.databinding.LabelBindingImpl;
import app.databinding.ListBindingImpl;
import app.databinding.MainBindingImpl;
import app.databinding.MiniPlayerBinding2;
import app.databinding.MiniPlayerBinding3;
import app.databinding.MiniPlayerBindingImpl;
import app.databinding.NumberPickerBinding;
import app.databinding.PlayerBarBinding;
import app.databinding.PlayerControlsBinding;
import app.databinding.PlayerBindingImpl;
import app.databinding.PlayerControlsBindingImpl;
import app.databinding.PlayerInfoBindingImpl;
import app.databinding.ProgressActionAltBindingImpl;
import app.databinding.ProgressActionBindingImpl;
import app.databinding.ProgressBindingImpl;
import app.databinding.RecyclerBindingImpl;
import app.databinding.SearchBindingImpl;
import app.databinding.ShimmerAltBindingImpl;
import app.databinding.ShimmerBinding;
import app.databinding.ShimmerBindingImpl;
import app.databinding.SleepTimerBindingImpl;
import app.databinding.StatusBindingImpl;
import app.databinding.TabsBinding;
import app.databinding.WebPageBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 33 with no gaps or repeats. 0 is left out because SparseIntArray.get
   * returns 0 for an unknown key, and getDataBinder reads 0 as not registered.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGPOPUP = 2;

  private static final int LAYOUT_DIALOGPOPUPBUTTON = 3;

  private static final int LAYOUT_DIALOGPOPUPCALENDAR = 4;

  private static final int LAYOUT_DIALOGSLEEPTIMER = 5;

  private static final int LAYOUT_DJMINIPLAYTOGGLE = 6;

  private static final int LAYOUT_DJPLAYTOGGLE = 7;

  private static final int LAYOUT_EPOXYITEMDETAILDESCRIPTIONSHIMMER = 8;

  private static final int LAYOUT_EPOXYITEMHEADERSHIMMER = 9;

  private static final int LAYOUT_EPOXYITEMHOMEHEADER = 10;

  private static final int LAYOUT_EPOXYITEMHOMEHEADERRADIO = 11;

  private static final int LAYOUT_EPOXYITEMSINGLESHIMMER = 12;

  private static final int LAYOUT_FRAGMENTBIGPLAYER = 13;

  private static final int LAYOUT_FRAGMENTFILTERSELECTORDIALOG = 14;

  private static final int LAYOUT_FRAGMENTFULLSCREENPICKERDIALOG = 15;

  private static final int LAYOUT_FRAGMENTHOMETOOLBAR = 16;

  private static final int LAYOUT_FRAGMENTHOMETOOLBARRELOAD = 17;

  private static final int LAYOUT_FRAGMENTLIVEPLAYER = 18;

  private static final int LAYOUT_FRAGMENTMINIPLAYER = 19;

  private static final int LAYOUT_FRAGMENTONDEMANDPLAYER = 20;

  private static final int LAYOUT_FRAGMENTPRIVACYPOLICYWEBVIEW = 21;

  private static final int LAYOUT_FRAGMENTTALK = 22;

  private static final int LAYOUT_FRAGMENTVERTICALRV = 23;

  private static final int LAYOUT_FRAGMENTVERTICALRVACCOUNTTOOLBAR = 24;

  private static final int LAYOUT_FRAGMENTVERTICALRVSEARCHTOOLBAR = 25;

  private static final int LAYOUT_FRAGMENTVERTICALRVSIMPLETOOLBAR = 26;

  private static final int LAYOUT_FRAGMENTVERTICALRVTOOLBAR = 27;

  private static final int LAYOUT_FRAGMENTWEBRADIOPLAYER = 28;

  private static final int LAYOUT_VIEWSERIESDETAILDESCRIPTION = 29;

  private static final int LAYOUT_VIEWPLAYERSLEEPTIMERPROGRESS = 30;

  private static final int LAYOUT_VIEWSTORAGEOCCUPATION = 31;

  private static final int LAYOUT_VIEWWEBRADIOCOVER = 32;

  /**
   * Highest local id; its value 33 matches the capacity given to both lookup tables.
   */
  private static final int LAYOUT_WIDGETBUTTONDOWNLOAD = 33;

  /**
   * Keyed by R.layout id, with the local constant as the value. It is public and mutable, so a
   * value put here later also reaches the switch, and a value with no matching case falls through
   * to null.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Each layout needs an entry here, a switch case and an InnerLayoutIdLookup entry with the
    // same tag. A layout missing from this table gets 0 from both the direct lookup and the tag
    // fallback, and so yields null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_popup, LAYOUT_DIALOGPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_popup_button, LAYOUT_DIALOGPOPUPBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_popup_calendar, LAYOUT_DIALOGPOPUPCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sleep_timer, LAYOUT_DIALOGSLEEPTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dj_mini_play_toggle, LAYOUT_DJMINIPLAYTOGGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dj_play_toggle, LAYOUT_DJPLAYTOGGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_item_detail_description_shimmer, LAYOUT_EPOXYITEMDETAILDESCRIPTIONSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_item_header_shimmer, LAYOUT_EPOXYITEMHEADERSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_item_home_header, LAYOUT_EPOXYITEMHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_item_home_header_radio, LAYOUT_EPOXYITEMHOMEHEADERRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_item_single_shimmer, LAYOUT_EPOXYITEMSINGLESHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_big_player, LAYOUT_FRAGMENTBIGPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_selector_dialog, LAYOUT_FRAGMENTFILTERSELECTORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fullscreen_picker_dialog, LAYOUT_FRAGMENTFULLSCREENPICKERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_toolbar, LAYOUT_FRAGMENTHOMETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_toolbar_reload, LAYOUT_FRAGMENTHOMETOOLBARRELOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_player, LAYOUT_FRAGMENTLIVEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mini_player, LAYOUT_FRAGMENTMINIPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ondemand_player, LAYOUT_FRAGMENTONDEMANDPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy_policy_web_view, LAYOUT_FRAGMENTPRIVACYPOLICYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talk, LAYOUT_FRAGMENTTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vertical_rv, LAYOUT_FRAGMENTVERTICALRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vertical_rv_account_toolbar, LAYOUT_FRAGMENTVERTICALRVACCOUNTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vertical_rv_search_toolbar, LAYOUT_FRAGMENTVERTICALRVSEARCHTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vertical_rv_simple_toolbar, LAYOUT_FRAGMENTVERTICALRVSIMPLETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vertical_rv_toolbar, LAYOUT_FRAGMENTVERTICALRVTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webradio_player, LAYOUT_FRAGMENTWEBRADIOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_series_detail_description, LAYOUT_VIEWSERIESDETAILDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sleep_timer_progress, LAYOUT_VIEWPLAYERSLEEPTIMERPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_storage_occupation, LAYOUT_VIEWSTORAGEOCCUPATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_webradio_cover, LAYOUT_VIEWWEBRADIOCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_button_download, LAYOUT_WIDGETBUTTONDOWNLOAD);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 3 for the three mappers added: the library base adapters mapper, Epoxy's data
    // binding mapper and the utils_android mapper, whose own table starts empty.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    result.add(new it.android.utils_android.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: layoutId R.layout.dialog_sleep_timer gives 5, and a root tagged
    // "layout/dialog_sleep_timer_0" then builds SleepTimerBindingImpl; an unregistered id gives 0
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout alias (res/values/layouts.xml) has its own id: find the layout by the root's tag.
    if (localizedLayoutId == 0 && view.getTag() instanceof String) localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(getLayoutId((String) view.getTag()));
    // An id still at 0 after the fallback skips everything and returns null. Example: an alias id
    // whose root carries "layout/fragment_talk_0" resolves through getLayoutId to
    // R.layout.fragment_talk, then to 22, and builds ArticleBindingImpl.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only a directly registered id can reach this with a null tag, because the tag fallback
      // above requires a String tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string: the layout name plus "_0". Anything else throws
      // IllegalArgumentException, including the same layout name with another suffix.
      switch(localizedLayoutId) {
        // Local id 1. This tag must match the activity_main entry in InnerLayoutIdLookup, and the
        // constant must match its INTERNAL_LAYOUT_ID_LOOKUP entry.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(bindingComponent, view);
          }
          // The message names the layout and echoes the received tag, so a mismatched root shows
          // which tag it actually carried.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Local id 28. Cases are not in numeric order, which is harmless because each value
        // appears in exactly one case.
        case  LAYOUT_FRAGMENTWEBRADIOPLAYER: {
          if ("layout/fragment_webradio_player_0".equals(tag)) {
            return new PlayerControlsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webradio_player is invalid. Received: " + tag);
        }
        // Local id 29. Binding class names here do not follow layout names, so find the class for
        // a layout by reading its case, not by matching names.
        case  LAYOUT_VIEWSERIESDETAILDESCRIPTION: {
          if ("layout/view_series_detail_description_0".equals(tag)) {
            return new MiniPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_series_detail_description is invalid. Received: " + tag);
        }
        // Local id 30. The constant's name differs from the layout it pairs with; the tag checked
        // is that of view_sleep_timer_progress.
        case  LAYOUT_VIEWPLAYERSLEEPTIMERPROGRESS: {
          if ("layout/view_sleep_timer_progress_0".equals(tag)) {
            return new ProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_sleep_timer_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTORAGEOCCUPATION: {
          if ("layout/view_storage_occupation_0".equals(tag)) {
            return new DividerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_storage_occupation is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWEBRADIOCOVER: {
          if ("layout/view_webradio_cover_0".equals(tag)) {
            return new LabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_webradio_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBUTTONDOWNLOAD: {
          if ("layout/widget_button_download_0".equals(tag)) {
            return new IconProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_button_download is invalid. Received: " + tag);
        }
        // Local id 2. From here, the cases for ids 2 through 27 run in numeric order, after
        // activity_main and the six cases for 28 to 33 above.
        case  LAYOUT_DIALOGPOPUP: {
          if ("layout/dialog_popup_0".equals(tag)) {
            return new PlayerInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOPUPBUTTON: {
          if ("layout/dialog_popup_button_0".equals(tag)) {
            return new ActionButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_popup_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPOPUPCALENDAR: {
          if ("layout/dialog_popup_calendar_0".equals(tag)) {
            return new CalendarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_popup_calendar is invalid. Received: " + tag);
        }
        // Local id 5, the end point of the dialog_sleep_timer example traced at the start of this
        // method.
        case  LAYOUT_DIALOGSLEEPTIMER: {
          if ("layout/dialog_sleep_timer_0".equals(tag)) {
            return new SleepTimerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sleep_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_DJMINIPLAYTOGGLE: {
          if ("layout/dj_mini_play_toggle_0".equals(tag)) {
            return new ProgressActionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dj_mini_play_toggle is invalid. Received: " + tag);
        }
        case  LAYOUT_DJPLAYTOGGLE: {
          if ("layout/dj_play_toggle_0".equals(tag)) {
            return new ProgressActionAltBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dj_play_toggle is invalid. Received: " + tag);
        }
        // Ids 8, 9 and 12 are the three shimmer layouts, each bound by its own class:
        // ShimmerBindingImpl, ShimmerAltBindingImpl and ShimmerBinding.
        case  LAYOUT_EPOXYITEMDETAILDESCRIPTIONSHIMMER: {
          if ("layout/epoxy_item_detail_description_shimmer_0".equals(tag)) {
            return new ShimmerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for epoxy_item_detail_description_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_EPOXYITEMHEADERSHIMMER: {
          if ("layout/epoxy_item_header_shimmer_0".equals(tag)) {
            return new ShimmerAltBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for epoxy_item_header_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_EPOXYITEMHOMEHEADER: {
          if ("layout/epoxy_item_home_header_0".equals(tag)) {
            return new PlayerBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for epoxy_item_home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_EPOXYITEMHOMEHEADERRADIO: {
          if ("layout/epoxy_item_home_header_radio_0".equals(tag)) {
            // Id 11's layout name extends id 10's, but the check uses equals on the full tag. So
            // "layout/epoxy_item_home_header_radio_0" never satisfies case 10, and each tag
            // reaches only its own case.
            return new MiniPlayerBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for epoxy_item_home_header_radio is invalid. Received: " + tag);
        }
        case  LAYOUT_EPOXYITEMSINGLESHIMMER: {
          if ("layout/epoxy_item_single_shimmer_0".equals(tag)) {
            return new ShimmerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for epoxy_item_single_shimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIGPLAYER: {
          if ("layout/fragment_big_player_0".equals(tag)) {
            return new TabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_big_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERSELECTORDIALOG: {
          if ("layout/fragment_filter_selector_dialog_0".equals(tag)) {
            return new ChoiceListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_selector_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLSCREENPICKERDIALOG: {
          if ("layout/fragment_fullscreen_picker_dialog_0".equals(tag)) {
            return new NumberPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen_picker_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETOOLBAR: {
          if ("layout/fragment_home_toolbar_0".equals(tag)) {
            return new CollapsingListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETOOLBARRELOAD: {
          if ("layout/fragment_home_toolbar_reload_0".equals(tag)) {
            // Local id 17, whose name extends id 16's fragment_home_toolbar. The exact tag match
            // keeps the two apart.
            return new CollapsingLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_toolbar_reload is invalid. Received: " + tag);
        }
        // fragment_live_player (18) gets PlayerControlsBinding, while fragment_webradio_player
        // (28) gets PlayerControlsBindingImpl; these are two distinct classes.
        case  LAYOUT_FRAGMENTLIVEPLAYER: {
          if ("layout/fragment_live_player_0".equals(tag)) {
            return new PlayerControlsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINIPLAYER: {
          if ("layout/fragment_mini_player_0".equals(tag)) {
            return new MiniPlayerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mini_player is invalid. Received: " + tag);
        }
        // Local id 20. Reaching any case already means the id mapped to it, so the tag check only
        // decides between building the binding and throwing.
        case  LAYOUT_FRAGMENTONDEMANDPLAYER: {
          if ("layout/fragment_ondemand_player_0".equals(tag)) {
            return new PlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ondemand_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICYWEBVIEW: {
          if ("layout/fragment_privacy_policy_web_view_0".equals(tag)) {
            return new WebPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTALK: {
          if ("layout/fragment_talk_0".equals(tag)) {
            return new ArticleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talk is invalid. Received: " + tag);
        }
        // Ids 23 to 27 all share the fragment_vertical_rv prefix. equals on the whole tag keeps
        // each tag in its own case.
        case  LAYOUT_FRAGMENTVERTICALRV: {
          if ("layout/fragment_vertical_rv_0".equals(tag)) {
            return new RecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vertical_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERTICALRVACCOUNTTOOLBAR: {
          if ("layout/fragment_vertical_rv_account_toolbar_0".equals(tag)) {
            return new ListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vertical_rv_account_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERTICALRVSEARCHTOOLBAR: {
          if ("layout/fragment_vertical_rv_search_toolbar_0".equals(tag)) {
            return new SearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vertical_rv_search_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERTICALRVSIMPLETOOLBAR: {
          if ("layout/fragment_vertical_rv_simple_toolbar_0".equals(tag)) {
            return new StatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vertical_rv_simple_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERTICALRVTOOLBAR: {
          if ("layout/fragment_vertical_rv_toolbar_0".equals(tag)) {
            return new AppBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vertical_rv_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the id stayed 0, or when a positive value has no case. With the 33 entries put
    // above, every positive value has a case.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Returns before views[0] is read, so an empty array cannot throw.
    if(views.length == 0) {
      return null;
    }

    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case here builds a binding from several roots. A registered id only has the first view's
    // tag checked for null, and then null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Returns 0 for a null tag and, below, for any tag not in the table; getDataBinder reads that
    // same value as unregistered.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, since unboxing the null of a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Returns the name for the four BR ids put below, and null for any other id, because
    // SparseArray.get returns null for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  /** Root tag of each registered layout to its id: the reverse of the tags checked above. */
  private static class InnerLayoutIdLookup {
    /**
     * A holder class: the table is filled the first time getLayoutId or the tag fallback touches
     * it, not when the mapper class loads. Each key must equal the tag that the matching switch
     * case checks.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(33);

    static {
      // Example: "layout/activity_main_0" maps to R.layout.activity_main, which
      // INTERNAL_LAYOUT_ID_LOOKUP then turns into local id 1.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/dialog_popup_0", R.layout.dialog_popup);
      sKeys.put("layout/dialog_popup_button_0", R.layout.dialog_popup_button);
      sKeys.put("layout/dialog_popup_calendar_0", R.layout.dialog_popup_calendar);
      sKeys.put("layout/dialog_sleep_timer_0", R.layout.dialog_sleep_timer);
      sKeys.put("layout/dj_mini_play_toggle_0", R.layout.dj_mini_play_toggle);
      sKeys.put("layout/dj_play_toggle_0", R.layout.dj_play_toggle);
      sKeys.put("layout/epoxy_item_detail_description_shimmer_0", R.layout.epoxy_item_detail_description_shimmer);
      sKeys.put("layout/epoxy_item_header_shimmer_0", R.layout.epoxy_item_header_shimmer);
      sKeys.put("layout/epoxy_item_home_header_0", R.layout.epoxy_item_home_header);
      sKeys.put("layout/epoxy_item_home_header_radio_0", R.layout.epoxy_item_home_header_radio);
      sKeys.put("layout/epoxy_item_single_shimmer_0", R.layout.epoxy_item_single_shimmer);
      sKeys.put("layout/fragment_big_player_0", R.layout.fragment_big_player);
      sKeys.put("layout/fragment_filter_selector_dialog_0", R.layout.fragment_filter_selector_dialog);
      sKeys.put("layout/fragment_fullscreen_picker_dialog_0", R.layout.fragment_fullscreen_picker_dialog);
      sKeys.put("layout/fragment_home_toolbar_0", R.layout.fragment_home_toolbar);
      sKeys.put("layout/fragment_home_toolbar_reload_0", R.layout.fragment_home_toolbar_reload);
      sKeys.put("layout/fragment_live_player_0", R.layout.fragment_live_player);
      sKeys.put("layout/fragment_mini_player_0", R.layout.fragment_mini_player);
      sKeys.put("layout/fragment_ondemand_player_0", R.layout.fragment_ondemand_player);
      sKeys.put("layout/fragment_privacy_policy_web_view_0", R.layout.fragment_privacy_policy_web_view);
      sKeys.put("layout/fragment_talk_0", R.layout.fragment_talk);
      sKeys.put("layout/fragment_vertical_rv_0", R.layout.fragment_vertical_rv);
      sKeys.put("layout/fragment_vertical_rv_account_toolbar_0", R.layout.fragment_vertical_rv_account_toolbar);
      sKeys.put("layout/fragment_vertical_rv_search_toolbar_0", R.layout.fragment_vertical_rv_search_toolbar);
      sKeys.put("layout/fragment_vertical_rv_simple_toolbar_0", R.layout.fragment_vertical_rv_simple_toolbar);
      sKeys.put("layout/fragment_vertical_rv_toolbar_0", R.layout.fragment_vertical_rv_toolbar);
      sKeys.put("layout/fragment_webradio_player_0", R.layout.fragment_webradio_player);
      sKeys.put("layout/view_series_detail_description_0", R.layout.view_series_detail_description);
      sKeys.put("layout/view_sleep_timer_progress_0", R.layout.view_sleep_timer_progress);
      sKeys.put("layout/view_storage_occupation_0", R.layout.view_storage_occupation);
      sKeys.put("layout/view_webradio_cover_0", R.layout.view_webradio_cover);
      sKeys.put("layout/widget_button_download_0", R.layout.widget_button_download);
    }
  }

  private static class InnerBrLookup {
    /**
     * Also filled on first access, when convertBrIdToString runs; capacity 4 matches the four ids
     * put below.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.fragment, "fragment");
      sKeys.put(BR.headerState, "headerState");
      sKeys.put(BR.vm, "vm");
    }
  }
}
