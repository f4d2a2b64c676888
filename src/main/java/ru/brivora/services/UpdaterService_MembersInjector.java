/*
 * Fills the fourteen dependency fields of an existing UpdaterService under the Dagger
 * MembersInjector contract. The constructor, or create, stores one provider per dependency. These
 * cover preferences, the application, the REST API, scheduling, several DAOs, the content holder,
 * the PowerConnectionService and device info. injectMembers asks every provider for a value and
 * passes it to a static helper that writes one field, so the service has all fourteen dependencies
 * only after that call returns. The helpers are public and static, so other generated code can set
 * single fields without this provider set.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.content.ContentHolder;
import ru.brivora.db.dao.CommandsDao;
import ru.brivora.db.dao.ContentDao;
import ru.brivora.db.dao.EventStatDao;
import ru.brivora.db.dao.PricetagImagesDao;
import ru.brivora.db.dao.ProductPropertiesDao;
import ru.brivora.db.dao.SpecialOffersDao;
import ru.brivora.providers.DeviceInfoProvider;
import ru.brivora.rest.RetailRotorRestApi;
import ru.brivora.utils.EventsWriter;
import ru.brivora.utils.UpdateScheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdaterService_MembersInjector implements MembersInjector<UpdaterService> {
  // Providers are stored instead of values so that each injectMembers call resolves them anew;
  // whether the resulting objects are shared between services depends on the provider bindings,
  // not on this class.
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<RetailRotorApplication> applicationProvider;

  private final Provider<RetailRotorRestApi> apiProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<UpdateScheduler> updateSchedulerProvider;

  private final Provider<ProductPropertiesDao> productPropertiesProvider;

  private final Provider<PricetagImagesDao> pricetagImagesProvider;

  private final Provider<ContentHolder> contentHolderProvider;

  private final Provider<ContentDao> contentDaoProvider;

  private final Provider<EventStatDao> eventStatDaoProvider;

  private final Provider<CommandsDao> comDaoProvider;

  private final Provider<SpecialOffersDao> soDaoProvider;

  // Supplies the energySaver field; when this provider is backed by
  // PowerConnectionService_Factory, each injection gets a newly constructed
  // PowerConnectionService.
  private final Provider<PowerConnectionService> energySaverProvider;

  // Named like the service field it fills: this holds a Provider of DeviceInfoProvider, while
  // UpdaterService.deviceInfoProvider holds the DeviceInfoProvider value obtained from it.
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public UpdaterService_MembersInjector(Provider<SharedProperties> prefsProvider,
      Provider<RetailRotorApplication> applicationProvider,
      Provider<RetailRotorRestApi> apiProvider, Provider<EventsWriter> eventsWriterProvider,
      Provider<UpdateScheduler> updateSchedulerProvider,
      Provider<ProductPropertiesDao> productPropertiesProvider,
      Provider<PricetagImagesDao> pricetagImagesProvider,
      Provider<ContentHolder> contentHolderProvider, Provider<ContentDao> contentDaoProvider,
      Provider<EventStatDao> eventStatDaoProvider, Provider<CommandsDao> comDaoProvider,
      Provider<SpecialOffersDao> soDaoProvider,
      Provider<PowerConnectionService> energySaverProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.prefsProvider = prefsProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
    this.eventsWriterProvider = eventsWriterProvider;
    this.updateSchedulerProvider = updateSchedulerProvider;
    this.productPropertiesProvider = productPropertiesProvider;
    this.pricetagImagesProvider = pricetagImagesProvider;
    this.contentHolderProvider = contentHolderProvider;
    this.contentDaoProvider = contentDaoProvider;
    this.eventStatDaoProvider = eventStatDaoProvider;
    this.comDaoProvider = comDaoProvider;
    this.soDaoProvider = soDaoProvider;
    this.energySaverProvider = energySaverProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  // Static counterpart of the constructor that passes all fourteen providers through in the same
  // order; the parameter types all differ, so a misplaced argument fails to compile.
  public static MembersInjector<UpdaterService> create(Provider<SharedProperties> prefsProvider,
      Provider<RetailRotorApplication> applicationProvider,
      Provider<RetailRotorRestApi> apiProvider, Provider<EventsWriter> eventsWriterProvider,
      Provider<UpdateScheduler> updateSchedulerProvider,
      Provider<ProductPropertiesDao> productPropertiesProvider,
      Provider<PricetagImagesDao> pricetagImagesProvider,
      Provider<ContentHolder> contentHolderProvider, Provider<ContentDao> contentDaoProvider,
      Provider<EventStatDao> eventStatDaoProvider, Provider<CommandsDao> comDaoProvider,
      Provider<SpecialOffersDao> soDaoProvider,
      Provider<PowerConnectionService> energySaverProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new UpdaterService_MembersInjector(prefsProvider, applicationProvider, apiProvider, eventsWriterProvider, updateSchedulerProvider, productPropertiesProvider, pricetagImagesProvider, contentHolderProvider, contentDaoProvider, eventStatDaoProvider, comDaoProvider, soDaoProvider, energySaverProvider, deviceInfoProvider);
  }

  // Fields are written strictly in this sequence, from prefs to deviceInfoProvider. If any get
  // throws, the fields after it are left untouched while earlier ones already hold new values,
  // which leaves a partly injected service. A null provider fails here with a
  // NullPointerException, while a null value from get is stored without complaint.
  @Override
  public void injectMembers(UpdaterService instance) {
    injectPrefs(instance, prefsProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectApi(instance, apiProvider.get());
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectUpdateScheduler(instance, updateSchedulerProvider.get());
    injectProductProperties(instance, productPropertiesProvider.get());
    injectPricetagImages(instance, pricetagImagesProvider.get());
    injectContentHolder(instance, contentHolderProvider.get());
    injectContentDao(instance, contentDaoProvider.get());
    injectEventStatDao(instance, eventStatDaoProvider.get());
    injectComDao(instance, comDaoProvider.get());
    injectSoDao(instance, soDaoProvider.get());
    // Resolving this provider may construct and inject a whole PowerConnectionService. A failure
    // inside that construction surfaces here and skips the deviceInfoProvider assignment.
    injectEnergySaver(instance, energySaverProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
  }

  // Each helper assigns one field directly, with no checks and no return value, so the matching
  // UpdaterService fields must stay visible from this package.
  public static void injectPrefs(UpdaterService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectApplication(UpdaterService instance,
      RetailRotorApplication application) {
    instance.application = application;
  }

  public static void injectApi(UpdaterService instance, RetailRotorRestApi api) {
    instance.api = api;
  }

  public static void injectEventsWriter(UpdaterService instance, EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  public static void injectUpdateScheduler(UpdaterService instance,
      UpdateScheduler updateScheduler) {
    instance.updateScheduler = updateScheduler;
  }

  public static void injectProductProperties(UpdaterService instance,
      ProductPropertiesDao productProperties) {
    instance.productProperties = productProperties;
  }

  public static void injectPricetagImages(UpdaterService instance,
      PricetagImagesDao pricetagImages) {
    instance.pricetagImages = pricetagImages;
  }

  public static void injectContentHolder(UpdaterService instance, ContentHolder contentHolder) {
    instance.contentHolder = contentHolder;
  }

  public static void injectContentDao(UpdaterService instance, ContentDao contentDao) {
    instance.contentDao = contentDao;
  }

  public static void injectEventStatDao(UpdaterService instance, EventStatDao eventStatDao) {
    instance.eventStatDao = eventStatDao;
  }

  // The fields comDao and soDao keep the names declared in UpdaterService; they receive a
  // CommandsDao and a SpecialOffersDao.
  public static void injectComDao(UpdaterService instance, CommandsDao comDao) {
    instance.comDao = comDao;
  }

  public static void injectSoDao(UpdaterService instance, SpecialOffersDao soDao) {
    instance.soDao = soDao;
  }

  public static void injectEnergySaver(UpdaterService instance,
      PowerConnectionService energySaver) {
    instance.energySaver = energySaver;
  }

  public static void injectDeviceInfoProvider(UpdaterService instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }
}
