package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telnenor.official.ui.common.InfoWarriorGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor writes for the app's @GlideModule, kept by hand: Glide
 * finds it by this name and hands its calls on to InfoWarriorGlideModule.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Built once with this class. Every call Glide makes goes to this same instance.
   */
  private final InfoWarriorGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new InfoWarriorGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Cache sizes, decode formats and similar options come from the app module alone.
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Glide reads this to decide whether it also looks for modules declared in the manifest.
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // Empty, so no module found elsewhere is left out.
    return Collections.emptySet();
  }
}
