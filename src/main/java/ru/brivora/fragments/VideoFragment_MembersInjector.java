/*
 * Populates seven fields of a VideoFragment: a PowerConnectionService stored as energySaver,
 * preferences, the command and pricetag-image DAOs, a PricetagsProvider, an events writer and the
 * application. The constructor or create() captures seven Providers. injectMembers asks each
 * provider for a value and passes it to a matching static setter that writes the fragment field
 * directly. The fragment object is created elsewhere, so these fields stay unset until
 * injectMembers runs, and code in the fragment reading them earlier sees their default values.
 */
package ru.brivora.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.db.dao.CommandsDao;
import ru.brivora.db.dao.PricetagImagesDao;
import ru.brivora.providers.PricetagsProvider;
import ru.brivora.services.PowerConnectionService;
import ru.brivora.utils.EventsWriter;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  /**
   * Although the field is named energySaverProvider, this Provider yields a
   * PowerConnectionService, which ends up in the fragment's energySaver field.
   */
  private final Provider<PowerConnectionService> energySaverProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<CommandsDao> commandDaoProvider;

  private final Provider<PricetagImagesDao> pricetagsDaoProvider;

  /**
   * A DI Provider wrapping the PricetagsProvider type; its get() returns the PricetagsProvider
   * object that is stored on the fragment.
   */
  private final Provider<PricetagsProvider> pricetagsProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<RetailRotorApplication> applicationProvider;

  public VideoFragment_MembersInjector(Provider<PowerConnectionService> energySaverProvider,
      Provider<SharedProperties> prefsProvider, Provider<CommandsDao> commandDaoProvider,
      Provider<PricetagImagesDao> pricetagsDaoProvider,
      Provider<PricetagsProvider> pricetagsProvider, Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> applicationProvider) {
    this.energySaverProvider = energySaverProvider;
    this.prefsProvider = prefsProvider;
    this.commandDaoProvider = commandDaoProvider;
    this.pricetagsDaoProvider = pricetagsDaoProvider;
    this.pricetagsProvider = pricetagsProvider;
    this.eventsWriterProvider = eventsWriterProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<VideoFragment> create(
      Provider<PowerConnectionService> energySaverProvider,
      Provider<SharedProperties> prefsProvider, Provider<CommandsDao> commandDaoProvider,
      Provider<PricetagImagesDao> pricetagsDaoProvider,
      Provider<PricetagsProvider> pricetagsProvider, Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> applicationProvider) {
    return new VideoFragment_MembersInjector(energySaverProvider, prefsProvider, commandDaoProvider, pricetagsDaoProvider, pricetagsProvider, eventsWriterProvider, applicationProvider);
  }

  /**
   * The seven fields are set in a fixed order, energySaver first and application last; if a
   * provider fails partway, the fields before it are already assigned and the rest keep their
   * previous values.
   */
  @Override
  public void injectMembers(VideoFragment instance) {
    injectEnergySaver(instance, energySaverProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectCommandDao(instance, commandDaoProvider.get());
    injectPricetagsDao(instance, pricetagsDaoProvider.get());
    injectPricetagsProvider(instance, pricetagsProvider.get());
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * The PowerConnectionService is assigned as is, with no conversion, so the fragment's
   * energySaver field must be declared with a type that accepts it.
   */
  public static void injectEnergySaver(VideoFragment instance, PowerConnectionService energySaver) {
    instance.energySaver = energySaver;
  }

  public static void injectPrefs(VideoFragment instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectCommandDao(VideoFragment instance, CommandsDao commandDao) {
    instance.commandDao = commandDao;
  }

  public static void injectPricetagsDao(VideoFragment instance,
      PricetagImagesDao pricetagsDao) {
    instance.pricetagsDao = pricetagsDao;
  }

  public static void injectPricetagsProvider(VideoFragment instance,
      PricetagsProvider pricetagsProvider) {
    instance.pricetagsProvider = pricetagsProvider;
  }

  public static void injectEventsWriter(VideoFragment instance, EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  public static void injectApplication(VideoFragment instance, RetailRotorApplication application) {
    instance.application = application;
  }
}
