/*
 * Gathers the views of a tiered pricing page into one object: tabs, per-tier status blocks, a
 * perks list, three rows of plan cards and the buy controls. inflate creates the tree and passes
 * its root to bind, which resolves 45 child ids in sequence. Each of the 12 plan cards is handed
 * to PlanItemBinding.bind as soon as it is found, and that nested binding is kept instead of the
 * raw view. The first absent id aborts with an error naming it. Only a complete set reaches the
 * private constructor, which also makes mainLayout an alias of the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirafen.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for R.layout.buy_subscription_fragment, the pricing page. The root is main_layout, so
 * mainLayout and getRoot are the same view. Each tier (plus, premium, select) has four plan cards
 * bound through PlanItemBinding.
 */
public final class SubscriptionBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout to match the cast at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: it is the same object as rootView, set in the constructor, because
   * findChildViewById never matches the root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView anbeLogo;

  @NonNull
  public final LinearLayout slidingTabs;

  /**
   * TabLayout comes from the Material components library; the cast in bind needs that class or a
   * subclass at tab_layout.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NestedScrollView perksScrollView;

  @NonNull
  public final LinearLayout hasPlus;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout hasPremium;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final TextView premiumMessageText;

  @NonNull
  public final LinearLayout hasSelect;

  @NonNull
  public final TextView selectMessageText;

  @NonNull
  public final LinearLayout perksTitleLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView plusTitle;

  @NonNull
  public final TextView premiumTitle;

  @NonNull
  public final TextView selectTitle;

  /**
   * Typed plain View, so any view class at divider passes the cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView perksRv;

  @NonNull
  public final LinearLayout layoutPayment;

  @NonNull
  public final FrameLayout layoutPlus;

  @NonNull
  public final HorizontalScrollView weeklyPlusHorizontalScroll;

  @NonNull
  public final LinearLayout plusWeeklyLayout;

  /**
   * A nested binding rather than a view, built by PlanItemBinding.bind from the card view found at
   * plus_week_plan1.
   */
  @NonNull
  public final PlanItemBinding plusWeekPlan1;

  @NonNull
  public final PlanItemBinding plusWeekPlan2;

  @NonNull
  public final PlanItemBinding plusWeekPlan3;

  @NonNull
  public final PlanItemBinding plusWeekPlan4;

  @NonNull
  public final FrameLayout layoutPremium;

  @NonNull
  public final HorizontalScrollView weeklyPremiumHorizontalScroll;

  @NonNull
  public final LinearLayout premiumWeeklyLayout;

  @NonNull
  public final PlanItemBinding premiumWeekPlan1;

  @NonNull
  public final PlanItemBinding premiumWeekPlan2;

  @NonNull
  public final PlanItemBinding premiumWeekPlan3;

  @NonNull
  public final PlanItemBinding premiumWeekPlan4;

  @NonNull
  public final FrameLayout layoutSelect;

  @NonNull
  public final HorizontalScrollView weeklySelectHorizontalScroll;

  @NonNull
  public final LinearLayout selectWeeklyLayout;

  @NonNull
  public final PlanItemBinding selectWeekPlan1;

  @NonNull
  public final PlanItemBinding selectWeekPlan2;

  @NonNull
  public final PlanItemBinding selectWeekPlan3;

  @NonNull
  public final PlanItemBinding selectWeekPlan4;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final ImageView imageViewPayViaPlayStore;

  @NonNull
  public final TextView buttonBuySubscription;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private and without a mainLayout parameter; bind is the only caller, and mainLayout is derived
   * from rootView.
   */
  private SubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull ImageView anbeLogo,
      @NonNull LinearLayout slidingTabs,
      @NonNull TabLayout tabLayout,
      @NonNull NestedScrollView perksScrollView,
      @NonNull LinearLayout hasPlus,
      @NonNull TextView messageText,
      @NonNull LinearLayout hasPremium,
      @NonNull ImageView premiumIcon,
      @NonNull TextView premiumMessageText,
      @NonNull LinearLayout hasSelect,
      @NonNull TextView selectMessageText,
      @NonNull LinearLayout perksTitleLayout,
      @NonNull TextView title,
      @NonNull TextView plusTitle,
      @NonNull TextView premiumTitle,
      @NonNull TextView selectTitle,
      @NonNull View divider,
      @NonNull RecyclerView perksRv,
      @NonNull LinearLayout layoutPayment,
      @NonNull FrameLayout layoutPlus,
      @NonNull HorizontalScrollView weeklyPlusHorizontalScroll,
      @NonNull LinearLayout plusWeeklyLayout,
      @NonNull PlanItemBinding plusWeekPlan1,
      @NonNull PlanItemBinding plusWeekPlan2,
      @NonNull PlanItemBinding plusWeekPlan3,
      @NonNull PlanItemBinding plusWeekPlan4,
      @NonNull FrameLayout layoutPremium,
      @NonNull HorizontalScrollView weeklyPremiumHorizontalScroll,
      @NonNull LinearLayout premiumWeeklyLayout,
      @NonNull PlanItemBinding premiumWeekPlan1,
      @NonNull PlanItemBinding premiumWeekPlan2,
      @NonNull PlanItemBinding premiumWeekPlan3,
      @NonNull PlanItemBinding premiumWeekPlan4,
      @NonNull FrameLayout layoutSelect,
      @NonNull HorizontalScrollView weeklySelectHorizontalScroll,
      @NonNull LinearLayout selectWeeklyLayout,
      @NonNull PlanItemBinding selectWeekPlan1,
      @NonNull PlanItemBinding selectWeekPlan2,
      @NonNull PlanItemBinding selectWeekPlan3,
      @NonNull PlanItemBinding selectWeekPlan4,
      @NonNull TextView disclaimerText,
      @NonNull ImageView imageViewPayViaPlayStore,
      @NonNull TextView buttonBuySubscription,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    // mainLayout and rootView are the same reference, so getRoot and mainLayout always return one
    // view.
    this.mainLayout = rootView;
    this.closeButton = closeButton;
    this.anbeLogo = anbeLogo;
    this.slidingTabs = slidingTabs;
    this.tabLayout = tabLayout;
    this.perksScrollView = perksScrollView;
    this.hasPlus = hasPlus;
    this.messageText = messageText;
    this.hasPremium = hasPremium;
    this.premiumIcon = premiumIcon;
    this.premiumMessageText = premiumMessageText;
    this.hasSelect = hasSelect;
    this.selectMessageText = selectMessageText;
    this.perksTitleLayout = perksTitleLayout;
    this.title = title;
    this.plusTitle = plusTitle;
    this.premiumTitle = premiumTitle;
    this.selectTitle = selectTitle;
    this.divider = divider;
    this.perksRv = perksRv;
    this.layoutPayment = layoutPayment;
    this.layoutPlus = layoutPlus;
    this.weeklyPlusHorizontalScroll = weeklyPlusHorizontalScroll;
    this.plusWeeklyLayout = plusWeeklyLayout;
    this.plusWeekPlan1 = plusWeekPlan1;
    this.plusWeekPlan2 = plusWeekPlan2;
    this.plusWeekPlan3 = plusWeekPlan3;
    this.plusWeekPlan4 = plusWeekPlan4;
    this.layoutPremium = layoutPremium;
    this.weeklyPremiumHorizontalScroll = weeklyPremiumHorizontalScroll;
    this.premiumWeeklyLayout = premiumWeeklyLayout;
    this.premiumWeekPlan1 = premiumWeekPlan1;
    this.premiumWeekPlan2 = premiumWeekPlan2;
    this.premiumWeekPlan3 = premiumWeekPlan3;
    this.premiumWeekPlan4 = premiumWeekPlan4;
    this.layoutSelect = layoutSelect;
    this.weeklySelectHorizontalScroll = weeklySelectHorizontalScroll;
    this.selectWeeklyLayout = selectWeeklyLayout;
    this.selectWeekPlan1 = selectWeekPlan1;
    this.selectWeekPlan2 = selectWeekPlan2;
    this.selectWeekPlan3 = selectWeekPlan3;
    this.selectWeekPlan4 = selectWeekPlan4;
    this.disclaimerText = disclaimerText;
    this.imageViewPayViaPlayStore = imageViewPayViaPlayStore;
    this.buttonBuySubscription = buttonBuySubscription;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the returned view is the layout root that bind casts;
    // the optional attach is done by addView.
    View root = inflater.inflate(R.layout.buy_subscription_fragment, parent, false);
    // parent must be non-null when this is true, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Fails with the resource name of the first view that is missing. */
  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; each step sets it first, so after a break it names the missing
    // view.
    int id;
    missingId: {
      // Lookups search only the descendants of rootView and ignore visibility, so hidden blocks
      // must still be present in the layout.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.anbe_logo;
      ImageView anbeLogo = ViewBindings.findChildViewById(rootView, id);
      if (anbeLogo == null) {
        break missingId;
      }
      id = R.id.sliding_tabs;
      LinearLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.perks_scroll_view;
      NestedScrollView perksScrollView = ViewBindings.findChildViewById(rootView, id);
      if (perksScrollView == null) {
        break missingId;
      }
      // When several views are missing, the order of this chain, not the layout nesting, decides
      // which one is reported.
      id = R.id.has_plus;
      LinearLayout hasPlus = ViewBindings.findChildViewById(rootView, id);
      if (hasPlus == null) {
        break missingId;
      }
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.has_premium;
      LinearLayout hasPremium = ViewBindings.findChildViewById(rootView, id);
      if (hasPremium == null) {
        break missingId;
      }
      id = R.id.premium_icon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }
      id = R.id.premium_message_text;
      TextView premiumMessageText = ViewBindings.findChildViewById(rootView, id);
      if (premiumMessageText == null) {
        break missingId;
      }
      id = R.id.has_select;
      LinearLayout hasSelect = ViewBindings.findChildViewById(rootView, id);
      if (hasSelect == null) {
        break missingId;
      }
      id = R.id.select_message_text;
      TextView selectMessageText = ViewBindings.findChildViewById(rootView, id);
      if (selectMessageText == null) {
        break missingId;
      }
      id = R.id.perks_title_layout;
      LinearLayout perksTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (perksTitleLayout == null) {
        break missingId;
      }
      id = R.id.title;
      // If an id occurs more than once in the tree, findChildViewById returns the first match in
      // child order, so title binds whichever such view comes first.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.plus_title;
      TextView plusTitle = ViewBindings.findChildViewById(rootView, id);
      if (plusTitle == null) {
        break missingId;
      }
      id = R.id.premium_title;
      TextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }
      id = R.id.select_title;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.perks_rv;
      // Only found here; bind sets no adapter or layout manager on it.
      RecyclerView perksRv = ViewBindings.findChildViewById(rootView, id);
      if (perksRv == null) {
        break missingId;
      }
      id = R.id.layout_payment;
      LinearLayout layoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayment == null) {
        break missingId;
      }
      id = R.id.layout_plus;
      FrameLayout layoutPlus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlus == null) {
        break missingId;
      }
      id = R.id.weekly_plus_horizontal_scroll;
      HorizontalScrollView weeklyPlusHorizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPlusHorizontalScroll == null) {
        break missingId;
      }
      id = R.id.plus_weekly_layout;
      // plus_weekly_layout is looked up on its own; bind does not check that the cards below sit
      // inside it.
      LinearLayout plusWeeklyLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusWeeklyLayout == null) {
        break missingId;
      }
      id = R.id.plus_week_plan1;
      // Card views are fetched as plain View, since the nested binding, not this class, decides
      // what each card must contain.
      View plusWeekPlan1View = ViewBindings.findChildViewById(rootView, id);
      if (plusWeekPlan1View == null) {
        break missingId;
      }
      // Called right after the card is found and before the next id is set, so any exception from
      // PlanItemBinding.bind leaves this method at once and the later lookups never run.
      PlanItemBinding plusWeekPlan1 = PlanItemBinding.bind(plusWeekPlan1View);
      id = R.id.plus_week_plan2;
      View plusWeekPlan2View = ViewBindings.findChildViewById(rootView, id);
      if (plusWeekPlan2View == null) {
        break missingId;
      }
      PlanItemBinding plusWeekPlan2 = PlanItemBinding.bind(plusWeekPlan2View);
      id = R.id.plus_week_plan3;
      View plusWeekPlan3View = ViewBindings.findChildViewById(rootView, id);
      if (plusWeekPlan3View == null) {
        break missingId;
      }
      PlanItemBinding plusWeekPlan3 = PlanItemBinding.bind(plusWeekPlan3View);
      id = R.id.plus_week_plan4;
      View plusWeekPlan4View = ViewBindings.findChildViewById(rootView, id);
      if (plusWeekPlan4View == null) {
        break missingId;
      }
      PlanItemBinding plusWeekPlan4 = PlanItemBinding.bind(plusWeekPlan4View);
      // The premium block repeats the plus sequence: frame, horizontal scroll, weekly row, then
      // four cards bound one by one.
      id = R.id.layout_premium;
      FrameLayout layoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremium == null) {
        break missingId;
      }
      id = R.id.weekly_premium_horizontal_scroll;
      HorizontalScrollView weeklyPremiumHorizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPremiumHorizontalScroll == null) {
        break missingId;
      }
      id = R.id.premium_weekly_layout;
      LinearLayout premiumWeeklyLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumWeeklyLayout == null) {
        break missingId;
      }
      id = R.id.premium_week_plan1;
      View premiumWeekPlan1View = ViewBindings.findChildViewById(rootView, id);
      if (premiumWeekPlan1View == null) {
        break missingId;
      }
      PlanItemBinding premiumWeekPlan1 = PlanItemBinding.bind(premiumWeekPlan1View);
      id = R.id.premium_week_plan2;
      View premiumWeekPlan2View = ViewBindings.findChildViewById(rootView, id);
      if (premiumWeekPlan2View == null) {
        break missingId;
      }
      PlanItemBinding premiumWeekPlan2 = PlanItemBinding.bind(premiumWeekPlan2View);
      id = R.id.premium_week_plan3;
      View premiumWeekPlan3View = ViewBindings.findChildViewById(rootView, id);
      if (premiumWeekPlan3View == null) {
        break missingId;
      }
      PlanItemBinding premiumWeekPlan3 = PlanItemBinding.bind(premiumWeekPlan3View);
      // Example: if premium_week_plan4 is absent, the 33 lookups and 7 nested bindings before it
      // succeed, id is set here, the null check breaks, and the message ends with
      // package:id/premium_week_plan4.
      id = R.id.premium_week_plan4;
      View premiumWeekPlan4View = ViewBindings.findChildViewById(rootView, id);
      if (premiumWeekPlan4View == null) {
        break missingId;
      }
      PlanItemBinding premiumWeekPlan4 = PlanItemBinding.bind(premiumWeekPlan4View);
      // The select block runs the same seven lookups as the other two tiers.
      id = R.id.layout_select;
      FrameLayout layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }
      id = R.id.weekly_select_horizontal_scroll;
      HorizontalScrollView weeklySelectHorizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (weeklySelectHorizontalScroll == null) {
        break missingId;
      }
      id = R.id.select_weekly_layout;
      LinearLayout selectWeeklyLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectWeeklyLayout == null) {
        break missingId;
      }
      id = R.id.select_week_plan1;
      View selectWeekPlan1View = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekPlan1View == null) {
        break missingId;
      }
      PlanItemBinding selectWeekPlan1 = PlanItemBinding.bind(selectWeekPlan1View);
      id = R.id.select_week_plan2;
      View selectWeekPlan2View = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekPlan2View == null) {
        break missingId;
      }
      PlanItemBinding selectWeekPlan2 = PlanItemBinding.bind(selectWeekPlan2View);
      id = R.id.select_week_plan3;
      View selectWeekPlan3View = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekPlan3View == null) {
        break missingId;
      }
      PlanItemBinding selectWeekPlan3 = PlanItemBinding.bind(selectWeekPlan3View);
      id = R.id.select_week_plan4;
      View selectWeekPlan4View = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekPlan4View == null) {
        break missingId;
      }
      // Last nested binding; four plain lookups remain after it.
      PlanItemBinding selectWeekPlan4 = PlanItemBinding.bind(selectWeekPlan4View);
      id = R.id.disclaimer_text;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }
      id = R.id.image_view_pay_via_play_store;
      ImageView imageViewPayViaPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPayViaPlayStore == null) {
        break missingId;
      }
      id = R.id.button_buy_subscription;
      // The buy control is typed TextView, so a Button or other TextView subclass in the layout
      // also passes the cast.
      TextView buttonBuySubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuySubscription == null) {
        break missingId;
      }
      // Final lookup; getting past it means all 45 ids resolved and all 12 cards were bound.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup, so a root of another class fails
      // with ClassCastException rather than the missing-view error.
      return new SubscriptionBinding((ConstraintLayout) rootView, closeButton, anbeLogo, slidingTabs, tabLayout, perksScrollView, hasPlus, messageText, hasPremium, premiumIcon, premiumMessageText, hasSelect, selectMessageText, perksTitleLayout, title, plusTitle, premiumTitle, selectTitle, divider, perksRv, layoutPayment, layoutPlus, weeklyPlusHorizontalScroll, plusWeeklyLayout, plusWeekPlan1, plusWeekPlan2, plusWeekPlan3, plusWeekPlan4, layoutPremium, weeklyPremiumHorizontalScroll, premiumWeeklyLayout, premiumWeekPlan1, premiumWeekPlan2, premiumWeekPlan3, premiumWeekPlan4, layoutSelect, weeklySelectHorizontalScroll, selectWeeklyLayout, selectWeekPlan1, selectWeekPlan2, selectWeekPlan3, selectWeekPlan4, disclaimerText, imageViewPayViaPlayStore, buttonBuySubscription, progressBar);
    }
    // getResourceName gives the package:type/entry form of the id and throws
    // Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure, and any nested bindings already built are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
