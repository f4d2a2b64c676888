/*
 * Fills the dependency fields of an already constructed ContentManagerService under the Dagger
 * MembersInjector contract. The constructor, or create, stores eight providers. injectMembers then
 * asks each provider for a value and passes it to a static helper that writes one field of the
 * service. Other generated code that builds the service itself can call those static helpers
 * directly. Because the helpers assign fields directly, those fields in ContentManagerService must
 * stay accessible from this package.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.content.ContentHolder;
import ru.brivora.db.dao.PlayorderDao;
import ru.brivora.db.dao.VersionsHistoryDao;
import ru.brivora.utils.EventsWriter;
import ru.brivora.utils.ScreenChecker;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContentManagerService_MembersInjector implements MembersInjector<ContentManagerService> {
  // Each provider is kept instead of its value, so a value is fetched anew on every injectMembers
  // call; whether that gives a shared or a fresh object depends on how the provider is bound.
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<ScreenChecker> screenCheckerProvider;

  private final Provider<ContentHolder> contentHolderProvider;

  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<PlayorderDao> playorderProvider;

  private final Provider<PowerConnectionService> eSaverProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<VersionsHistoryDao> versionsHistoryDaoProvider;

  public ContentManagerService_MembersInjector(Provider<SharedProperties> prefsProvider,
      Provider<ScreenChecker> screenCheckerProvider,
      Provider<ContentHolder> contentHolderProvider, Provider<RetailRotorApplication> appProvider,
      Provider<PlayorderDao> playorderProvider,
      Provider<PowerConnectionService> eSaverProvider, Provider<EventsWriter> eventsWriterProvider,
      Provider<VersionsHistoryDao> versionsHistoryDaoProvider) {
    this.prefsProvider = prefsProvider;
    this.screenCheckerProvider = screenCheckerProvider;
    this.contentHolderProvider = contentHolderProvider;
    this.appProvider = appProvider;
    this.playorderProvider = playorderProvider;
    this.eSaverProvider = eSaverProvider;
    this.eventsWriterProvider = eventsWriterProvider;
    this.versionsHistoryDaoProvider = versionsHistoryDaoProvider;
  }

  // Static factory that passes the eight providers unchanged to the constructor; all eight types
  // differ, so a misplaced argument fails to compile.
  public static MembersInjector<ContentManagerService> create(
      Provider<SharedProperties> prefsProvider,
      Provider<ScreenChecker> screenCheckerProvider,
      Provider<ContentHolder> contentHolderProvider, Provider<RetailRotorApplication> appProvider,
      Provider<PlayorderDao> playorderProvider,
      Provider<PowerConnectionService> eSaverProvider, Provider<EventsWriter> eventsWriterProvider,
      Provider<VersionsHistoryDao> versionsHistoryDaoProvider) {
    return new ContentManagerService_MembersInjector(prefsProvider, screenCheckerProvider, contentHolderProvider, appProvider, playorderProvider, eSaverProvider, eventsWriterProvider, versionsHistoryDaoProvider);
  }

  // Fields are set in a fixed order, from prefs first to versionsHistoryDao last. If a provider's
  // get throws, the fields after it stay unset while those before it keep their new values. A null
  // provider stored at construction fails here with a NullPointerException, and a null returned by
  // get is assigned as is.
  @Override
  public void injectMembers(ContentManagerService instance) {
    injectPrefs(instance, prefsProvider.get());
    injectScreenChecker(instance, screenCheckerProvider.get());
    injectContentHolder(instance, contentHolderProvider.get());
    injectApp(instance, appProvider.get());
    injectPlayorder(instance, playorderProvider.get());
    injectESaver(instance, eSaverProvider.get());
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectVersionsHistoryDao(instance, versionsHistoryDaoProvider.get());
  }

  // Each helper writes exactly one field with no check and overwrites any earlier value, so
  // calling injectMembers twice replaces every field.
  public static void injectPrefs(ContentManagerService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectScreenChecker(ContentManagerService instance,
      ScreenChecker screenChecker) {
    instance.screenChecker = screenChecker;
  }

  public static void injectContentHolder(ContentManagerService instance,
      ContentHolder contentHolder) {
    instance.contentHolder = contentHolder;
  }

  public static void injectApp(ContentManagerService instance, RetailRotorApplication app) {
    instance.app = app;
  }

  public static void injectPlayorder(ContentManagerService instance, PlayorderDao playorder) {
    instance.playorder = playorder;
  }

  // The field named eSaver receives the PowerConnectionService instance.
  public static void injectESaver(ContentManagerService instance, PowerConnectionService eSaver) {
    instance.eSaver = eSaver;
  }

  public static void injectEventsWriter(ContentManagerService instance,
      EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  public static void injectVersionsHistoryDao(ContentManagerService instance,
      VersionsHistoryDao versionsHistoryDao) {
    instance.versionsHistoryDao = versionsHistoryDao;
  }
}
