/*
 * Creates ContentHolderDefaultImpl instances for Dagger: get() resolves a Context and a ContentDao
 * from their providers and passes both to newInstance, which calls the constructor.
 */
package ru.brivora.content;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.db.dao.ContentDao;

public final class ContentHolderDefaultImpl_Factory implements Factory<ContentHolderDefaultImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentDao> contentDaoProvider;

  public ContentHolderDefaultImpl_Factory(Provider<Context> contextProvider,
      Provider<ContentDao> contentDaoProvider) {
    this.contextProvider = contextProvider;
    this.contentDaoProvider = contentDaoProvider;
  }

  @Override
  public ContentHolderDefaultImpl get() {
    // Both providers are queried on every call and a new object is constructed each time; any
    // sharing of the Context or ContentDao comes from how those providers are scoped.
    return newInstance(contextProvider.get(), contentDaoProvider.get());
  }

  public static ContentHolderDefaultImpl_Factory create(Provider<Context> contextProvider,
      Provider<ContentDao> contentDaoProvider) {
    return new ContentHolderDefaultImpl_Factory(contextProvider, contentDaoProvider);
  }

  public static ContentHolderDefaultImpl newInstance(Context context, ContentDao contentDao) {
    return new ContentHolderDefaultImpl(context, contentDao);
  }
}
