/*
 * Supplies ContentHolderImpl objects to Dagger by taking a Context and a ContentDao from their
 * providers in get() and constructing a fresh instance through newInstance.
 */
package ru.brivora.content;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.db.dao.ContentDao;

public final class ContentHolderImpl_Factory implements Factory<ContentHolderImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentDao> contentDaoProvider;

  public ContentHolderImpl_Factory(Provider<Context> contextProvider,
      Provider<ContentDao> contentDaoProvider) {
    this.contextProvider = contextProvider;
    this.contentDaoProvider = contentDaoProvider;
  }

  @Override
  public ContentHolderImpl get() {
    return newInstance(contextProvider.get(), contentDaoProvider.get());
  }

  public static ContentHolderImpl_Factory create(Provider<Context> contextProvider,
      Provider<ContentDao> contentDaoProvider) {
    return new ContentHolderImpl_Factory(contextProvider, contentDaoProvider);
  }

  /**
   * Static so it can be called with a Context and ContentDao already in hand, skipping the
   * providers; get() routes through it as well.
   */
  public static ContentHolderImpl newInstance(Context context, ContentDao contentDao) {
    return new ContentHolderImpl(context, contentDao);
  }
}
