package com.jetbrains.crypto;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.account.JbaAccountHelper;
import com.intellij.ide.support.json.CollabSession;
import com.intellij.ide.support.json.RemoteApplication;
import com.intellij.ide.support.json.TicketProxy;
import com.intellij.idea.Main;
import com.intellij.openapi.application.ApplicationManager;
import com.jetbrains.rd.util.lifetime.Lifetime;
import com.intellij.openapi.util.Ref;
import com.jetbrains.rdclient.connection.ClientSessionListener;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The prime code, byte sequences, number codec, certificate check, licence protocol, machine id, JSON reader and plug-in
 * sync listener, licence file and user-agreement update, the licence client's account helper, remote application,
 * proxies and ticket request, the access-check dialogs, subscription tips panel and
 * remote-session handlers, the thin client's font-metrics reporter, host label drop-down, CEF resource handler, log
 * provider, file-transfer simulation, link-event collector, action-update interceptor, RPC causality interceptor,
 * backend file, SSH agent forwarding (its request dialog, and its session listener as the host makes it) and quick
 * documentation, the connection to the host, the project view (its pane and drag source), and the licence dialog's
 * state, views, panels, list renderer, proxy handler, task builder, component factory, consent state, what the state
 * runs (its actions and connection), the consent dialogs, event logger and notifications, stop while their classes
 * initialise: the packed string table is empty.
 */
class HiddenTableStopTest {
  @ParameterizedTest
  @ValueSource(strings = {
    "com.jetbrains.internal.crypto.math.util.numbers.PrimeUtil",
    "com.jetbrains.platform.xml.impl.crypto.primes.PrimeGenerator",
    "com.jetbrains.runtime.encoding.binary.structure.bits.ByteSequence",
    "com.jetbrains.core.xml.impl.internal.crypto.codec.BigIntCodec",
    "com.jetbrains.R.R.CertificateVerifier",
    "com.jetbrains.R.xml.ProtocolFactory",
    "com.jetbrains.R.xml.XmlConfig",
    "com.jetbrains.R.xml.ReflectionCache",
    "com.intellij.ide.access.checks.ConfirmationDialog",
    "com.intellij.ide.access.checks.ErrorDialogs",
    "com.intellij.ide.access.checks.OnboardingDialog",
    "com.intellij.ide.access.checks.SubscriptionTipsPanel",
    "com.intellij.ide.access.checks.ReflectiveInvoker",
    "com.intellij.ide.support.json.MachineIdProvider",
    "com.intellij.ide.support.json.JsonReflectiveReader",
    "com.intellij.ide.support.json.PluginSyncListener",
    "com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporter",
    "com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown",
    "com.jetbrains.thinclient.actions.internal.FrontendFileTransferSimulationLaunchTransferKt",
    "com.jetbrains.thinclient.cef.FrontendCefResourceHandler",
    "com.jetbrains.thinclient.gatewayLink.ConnectionTrackerCollector",
    "com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor",
    "com.jetbrains.thinclient.fs.ThinClientVirtualFile",
    "com.intellij.ide.R.v.D",
    "com.intellij.ide.R.w.ConsentState",
    "com.intellij.ide.R.i.R.Y",
    "com.intellij.ide.R.i.R.i.i",
    "com.intellij.ide.R.i.i.D",
    "com.intellij.ide.R.i.i.Q",
    "com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog",
    "com.intellij.ide.support.json.LicenseFile",
    "com.intellij.ide.agreement.UserAgreementUpdater",
    "com.intellij.ide.support.json.RemoteComponentProxy",
    "com.jetbrains.thinclient.quickDoc.ThinClientDocumentationTarget",
    "com.intellij.ide.R.i.i.B",
    "com.intellij.ide.R.i.ui.ButtonListPanel",
    "com.intellij.ide.R.i.ui.ComponentFactory",
    "com.intellij.ide.R.i.R.V",
    "com.intellij.ide.R.i.v",
    "com.intellij.ide.R.i.R.x",
    "com.intellij.ide.R.w.i",
    "com.jetbrains.thinclient.connection.ThinClientConnection",
    "com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource"})
  void stopsAtEmptyTable(String name) {
    ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class,
      () -> Class.forName(name, true, getClass().getClassLoader()));
    assertStopsInInitialiser(e, name);
  }

  /** The remote session proxy has no table of its own: made for a client, it stops at the reflective table it lists its
   *  owner's clients through (ReflectionCache, empty), before any client is kept. */
  @Test
  void remoteSessionProxyStopsAtReflectiveTable() throws ReflectiveOperationException {
    java.lang.reflect.Constructor<?> make =
      Class.forName("com.intellij.ide.support.json.RemoteSessionProxy").getDeclaredConstructors()[0];
    make.setAccessible(true);
    java.lang.reflect.InvocationTargetException e = assertThrows(java.lang.reflect.InvocationTargetException.class,
      () -> make.newInstance(null, 0L, null, null, null, "client"));
    LinkageError stop = assertInstanceOf(LinkageError.class, e.getCause());
    assertTrue(java.util.Arrays.stream(stop.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("RemoteSessionProxy")));
  }

  /**
   * The licence client's account helper, remote application, licence proxy, collaboration session, ticket proxy and
   * ticket request, each made or called as its caller does: each stops in its class initialiser, so no account is
   * signed in to, no session or ticket proxy answers, and the ticket request never reaches the licence server (a
   * stand-in on this machine that refuses every request).
   */
  @Test
  void licenceClientStopsAtEmptyTables() throws Exception {
    AtomicInteger requests = new AtomicInteger();
    HttpServer server = LicenceServerTest.refusingServer(requests);
    try {
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
      assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class, () -> JbaAccountHelper.loadAccount(1L)),
        JbaAccountHelper.class.getName());
      assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class, () -> RemoteApplication.getInstance(1L)),
        RemoteApplication.class.getName());
      String proxy = "com.intellij.ide.support.json.RemoteProxy";
      Constructor<?> makeProxy = Class.forName(proxy, false, getClass().getClassLoader()).getDeclaredConstructors()[0];
      makeProxy.setAccessible(true);
      assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class, () -> makeProxy.newInstance(null, null, 1L)), proxy);
      assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class, () -> new CollabSession(null, null, 1L)),
        CollabSession.class.getName());
      assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class, () -> new TicketProxy(1, null, 2, (short) 3, null)),
        TicketProxy.class.getName());
      String request = "com.intellij.ide.support.json.LicenseTicketRequest";
      Constructor<?> makeRequest = Class.forName(request, false, getClass().getClassLoader()).getDeclaredConstructors()[0];
      makeRequest.setAccessible(true);
      assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class,
        () -> makeRequest.newInstance(null, new Ref<>(), false, url, new Ref<>())), request);
      assertEquals(0, requests.get());
    } finally {
      server.stop(0);
    }
  }

  /** The licence dialog's property store has no table of its own: it stops at the reflective table it reads its fields
   *  through (ReflectionCache, empty), before a value is read. */
  @Test
  void propertyStoreStopsAtReflectiveTable() {
    com.intellij.ide.R.i.R.e store = new com.intellij.ide.R.i.R.e(0, 0, null, (short) 0);
    LinkageError e = assertThrows(LinkageError.class, () -> store.i(new com.intellij.ide.R.i.R.M<String>(), 1L));
    assertTrue(java.util.Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().equals("com.intellij.ide.R.i.R.e")));
  }

  /** The licence dialog, made for its client context, and its panels, made as the dialog makes them (its context, the
   *  connection handler or dialog context, the controller, a key, a disposable), and the options panel made for its
   *  sharing settings panel and options handler: each stops in its class initialiser,
   *  before the dialog opens, the licence list shows a licence or a refusal, the connection panel reads or keeps the
   *  server address, the user list shows a user, or the sharing settings' options panel loads its options. */
  @Test
  void licenceDialogAndPanelsStopAtEmptyTable() {
    com.intellij.ide.access.checks.ActionContext context = new com.intellij.ide.access.checks.ActionContext();
    com.intellij.ide.remote.session.handler.ConnectionHandler handler = new com.intellij.ide.remote.session.handler.ConnectionHandler();
    com.intellij.ide.access.checks.Controller controller = new com.intellij.ide.access.checks.Controller() { };
    assertPanelStops("com.intellij.ide.R.i.iT", new com.intellij.ide.R.i.K(), 0L);
    assertPanelStops("ConnectionPanel", context, 0L, handler, com.intellij.openapi.util.Disposer.newDisposable());
    assertPanelStops("LicenseListPanel", context, handler, controller, 0L);
    assertPanelStops("UserListPanel", new com.intellij.ide.remote.session.handler.DialogContext(), 0L, null, controller);
    assertPanelStops("ExpandableOptionsPanel", new com.intellij.ide.R.i.ui.SharingSettingsPanel(),
      new com.intellij.ide.remote.session.handler.ButtonTextBinder());
  }

  /** The licence list's renderer, made for the dialog's client context to draw an entry, and the proxy handler, made to
   *  answer the calls on a proxy of an interface: each stops in its class initialiser, before an entry is drawn or a call
   *  is answered. */
  @Test
  void rendererAndProxyHandlerStopAtEmptyTable() {
    assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class,
      () -> new com.intellij.ide.R.i.J(new com.intellij.ide.R.i.K(), 0, 0, (short) 0)), "com.intellij.ide.R.i.J");
    assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class,
      () -> java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Runnable.class},
        new com.intellij.ide.R.p.it(new com.intellij.ide.R.L()))), "com.intellij.ide.R.p.it");
  }

  /** The licence notifications, shown as the ticket request asks for one (a title, the licence server's text, a type):
   *  they stop in their class initialiser, before the text is read as the server's XML or a notification is shown. */
  @Test
  void licenceNotificationStopsAtEmptyTable() {
    com.intellij.notification.NotificationsManager shown = com.intellij.notification.NotificationsManager.getNotificationsManager();
    int before = shown.getNotificationsOfType(com.intellij.notification.Notification.class, null).length;
    assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class,
      () -> com.intellij.ide.R.i.ir.i(1L, "Licence", "<notification/>", com.intellij.notification.NotificationType.ERROR)),
      "com.intellij.ide.R.i.ir");
    assertEquals(before, shown.getNotificationsOfType(com.intellij.notification.Notification.class, null).length);
  }

  private static void assertPanelStops(String panel, Object... arguments) {
    String name = panel.contains(".") ? panel : "com.intellij.ide.R.i.ui." + panel;
    ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class, () -> {
      java.lang.reflect.Constructor<?> make = Class.forName(name, false, HiddenTableStopTest.class.getClassLoader())
        .getDeclaredConstructors()[0];
      make.setAccessible(true);
      make.newInstance(arguments);
    });
    assertStopsInInitialiser(e, name);
  }

  /** The services 002's plugin.xml registers, asked for from the application as the host asks for them. */
  @ParameterizedTest
  @CsvSource({
    "com.intellij.ide.remote.session.handler.RemoteCallable, com.intellij.ide.remote.session.handler.RemoteCallHandler",
    "com.intellij.ide.remote.session.handler.TipsService, com.intellij.ide.remote.session.handler.SubscriptionTipsService",
    "com.intellij.ide.remote.session.handler.ProjectState, com.intellij.ide.remote.session.handler.TrialSurveyController",
    "com.intellij.openapi.actionSystem.ActionUpdaterInterceptor, com.jetbrains.thinclient.actions.ThinClientActionUpdaterInterceptor"})
  void registeredServiceStopsAtEmptyTable(String service, String implementation) throws ClassNotFoundException {
    Main.INSTANCE.loadPlugins();
    Class<?> type = Class.forName(service);
    ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class,
      () -> ApplicationManager.getApplication().getService(type));
    assertStopsInInitialiser(e, implementation);
  }

  /** The extensions 002's plugin.xml registers: the launcher fails to create them, so the class stays uninitialised. */
  @ParameterizedTest
  @ValueSource(strings = {"com.jetbrains.thinclient.diagnostics.ThinClientLogProvider"})
  void registeredExtensionStopsAtEmptyTable(String name) {
    Main.INSTANCE.loadPlugins();
    NoClassDefFoundError e = assertThrows(NoClassDefFoundError.class, () -> Class.forName(name));
    assertTrue(e.getCause().getMessage().contains(StringIndexOutOfBoundsException.class.getName()), e.getCause().getMessage());
    assertTrue(java.util.Arrays.stream(e.getCause().getStackTrace())
      .anyMatch(f -> f.getClassName().equals(name) && f.getMethodName().equals("<clinit>")));
  }

  /**
   * SSH agent forwarding, an application listener of 002's plugin.xml: the host makes it when the client's session is set
   * up and told so on the message bus; it stops while it is made, before it looks at the session (so none is needed).
   */
  @Test
  void sessionListenerStopsAtEmptyTable() {
    Main.INSTANCE.loadPlugins();
    ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class, () ->
      ApplicationManager.getApplication().getMessageBus().syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(Lifetime.Eternal, null));
    assertStopsInInitialiser(e, "com.jetbrains.thinclient.sshAgentProxy.SshAgentProxyEndPoint");
  }

  /** The remote settings page, made for a page the backend's settings session lists and the client's session, and the
   *  Lux panel adapter, made by a frontend panel for the backend's panel model: each stops in its class initialiser,
   *  before the page nests its lifetime in the client's settings manager or asks for content, and before the adapter
   *  follows the model's sizes, cursor and local components or makes its renderer. */
  @Test
  void remoteSettingsPageAndLuxPanelStopAtEmptyTable() {
    com.jetbrains.codeWithMe.model.ConfigurableInfo page =
      new com.jetbrains.codeWithMe.model.ConfigurableInfo("editor", "Editor", null, null, 0, true, null, null);
    com.jetbrains.codeWithMe.model.RemoteSettingsSession settings =
      new com.jetbrains.codeWithMe.model.RemoteSettingsSession(java.util.List.of(page));
    com.jetbrains.rdclient.client.FrontendAppSession session = new com.jetbrains.rdclient.client.FrontendAppSession(() -> null);
    assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class,
      () -> new com.jetbrains.thinclient.options.ThinClientRemoteConfigurable(settings, session, page)),
      "com.jetbrains.thinclient.options.ThinClientRemoteConfigurable");
    assertTrue(settings.getConfigurablesModels().isEmpty());
    com.jetbrains.rd.ide.model.LxPanel model =
      new com.jetbrains.rd.ide.model.LxPanel(new com.jetbrains.rd.framework.RdId(1L), "panel", com.jetbrains.rd.ide.model.LuxLayoutSource.Frontend);
    assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class,
      () -> new com.jetbrains.thinclient.lux.swing.LuxFrontendPanel(Lifetime.Eternal, model, 1)),
      "com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter");
  }

  /** The thin client's project view pane, made for a project as 002's plugin.xml registers it (a projectViewPane, handed
   *  the project's binding to the backend's model): it stops in its class initialiser, before its tree model and tree are
   *  made; so its drop target, made only for a pane, is never made. */
  @Test
  void projectViewPaneStopsAtEmptyTable() {
    Main.INSTANCE.loadPlugins();
    com.intellij.openapi.project.Project project = new com.intellij.openapi.project.Project("view");
    assertStopsInInitialiser(assertThrows(ExceptionInInitializerError.class, () -> project.getExtensions("projectViewPane")),
      "com.jetbrains.thinclient.projectView.ThinClientProjectViewPane");
  }

  private static void assertStopsInInitialiser(ExceptionInInitializerError e, String name) {
    Throwable cause = e.getCause();
    assertInstanceOf(StringIndexOutOfBoundsException.class, cause);
    assertTrue(java.util.Arrays.stream(cause.getStackTrace())
      .anyMatch(f -> f.getClassName().equals(name) && f.getMethodName().equals("<clinit>")), name + " stops elsewhere: " + cause);
  }
}
