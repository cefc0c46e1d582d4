package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.firebase.messaging.LayoutSection;

import androidx.viewbinding.ViewBinding;
import viewmodel.ViewModelLazy;

/**
 * Binding for a screen with a RelativeLayout root. Only root and contentContainerBinding are
 * non-null. Every other view is nullable and needs a null check before use.
 */
public final class MainScreenBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout root;

  @androidx.annotation.NonNull
  public final ViewModelLazy contentContainerBinding;

  @Nullable
  public final LayoutSection artColumn;

  @Nullable
  public final LayoutSection detailPanel;

  @Nullable
  public final LayoutSection metaStack;

  @Nullable
  public final LayoutSection rightPanel;

  @Nullable
  public final TextView subtitleLabel;

  @Nullable
  public final LayoutSection infoPanel;

  @Nullable
  public final ImageView windowBackground;

  @Nullable
  public final TextView titleLabel;

  @Nullable
  public final ImageView overlay;

  @Nullable
  public final LayoutSection controlsPanel;

  @Nullable
  public final LayoutSection priceStack;

  @Nullable
  public final ImageView footerImage;

  /**
   * Stores each argument as given and checks none of them. The non-null contract for root and
   * contentContainerBinding therefore rests on the caller.
   */
  public MainScreenBinding(
      @androidx.annotation.NonNull RelativeLayout root,
      @androidx.annotation.NonNull ViewModelLazy contentContainerBinding,
      @Nullable LayoutSection artColumn,
      @Nullable LayoutSection detailPanel,
      @Nullable LayoutSection metaStack,
      @Nullable LayoutSection rightPanel,
      @Nullable TextView subtitleLabel,
      @Nullable LayoutSection infoPanel,
      @Nullable ImageView windowBackground,
      @Nullable TextView titleLabel,
      @Nullable ImageView overlay,
      @Nullable LayoutSection controlsPanel,
      @Nullable LayoutSection priceStack,
      @Nullable ImageView footerImage) {
    this.root = root;
    this.contentContainerBinding = contentContainerBinding;
    this.artColumn = artColumn;
    this.detailPanel = detailPanel;
    this.metaStack = metaStack;
    this.rightPanel = rightPanel;
    this.subtitleLabel = subtitleLabel;
    this.infoPanel = infoPanel;
    this.windowBackground = windowBackground;
    this.titleLabel = titleLabel;
    this.overlay = overlay;
    this.controlsPanel = controlsPanel;
    this.priceStack = priceStack;
    this.footerImage = footerImage;
  }

  /**
   * Returns the RelativeLayout root. It is never null as long as the constructor contract was
   * kept.
   */
  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return root;
  }
}
