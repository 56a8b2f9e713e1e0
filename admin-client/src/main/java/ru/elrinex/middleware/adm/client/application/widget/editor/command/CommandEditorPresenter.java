package ru.elrinex.middleware.adm.client.application.widget.editor.command;

import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.UrlBuilder;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.View;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.dispatch.rest.RestProxy;
import ru.elrinex.gxt.client.event.EntityModifiedEvent;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.middleware.adm.client.action.SendCommandsListAction;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.util.MessageBoxFactory;
import ru.elrinex.middleware.adm.client.data.properties.CommandProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelResource;
import ru.elrinex.middleware.api.admin.resource.CommandResource;
import ru.elrinex.middleware.api.admin.resource.VncSessionHistoryResource;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.MessageCommand;
import ru.elrinex.middleware.model.command.StartVncReverseCommand;
import ru.elrinex.middleware.model.command.SwitchToChannelCommand;

public class CommandEditorPresenter
    extends AbstractEditorPresenter<Command, Integer, CommandResource>
    implements CommandEditorUiHandlers {

	public interface MyView extends View {}

	private CommandEditorView view;
	private Timer checkVncWindowTimer;
	private ResourceDelegate<CommandResource> resourceDelegate;
	private ResourceDelegate<VncSessionHistoryResource> vncSessionHistoryResourceDelegate;

	private AdmMessages admMessages;
	private MessageBoxFactory messageBoxFactory;

	@Inject
	public CommandEditorPresenter(
			EventBus eventBus,
			CommandEditorView view,
			ResourceDelegate<CommandResource> resourceDelegate,
			ResourceDelegate<VncSessionHistoryResource> vncSessionHistoryResourceDelegate,
			CommandProperties properties,
			MessageBoxFactory messageBoxFactory,
			AdmMessages admMessages) {

		super(eventBus, view, Command.class, resourceDelegate, properties);
		this.view = view;
		this.admMessages = admMessages;
		this.resourceDelegate = resourceDelegate;
		this.vncSessionHistoryResourceDelegate = vncSessionHistoryResourceDelegate;
		this.messageBoxFactory = messageBoxFactory;

		this.view.setUiHandlers(this);
	}

	@Override
	protected void onBind() {
		super.onBind();

		RestCallback<Boolean> callback = new RestCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {
				// On failure the mask is removed but the editor stays open, so the command can be
				// sent again.
				unmask();
			}

			@Override
			public void onSuccess(Boolean result) {
				Command command = getBasicCommand();
				if (command instanceof StartVncReverseCommand) {
					// A VNC command keeps the editor open. The editor is hidden, and the event
					// fired, only when the port lookup answers.
					startCheckVncWindowTimer();

				} else {
					hide();
					EntityModifiedEvent.fireLocal(CommandEditorPresenter.this, EntityModifiedEvent.Action.CREATED, getCommands());
				}
			}
		};
		// Registering the handler ties the send action's lifetime to this presenter's binding.
		registerHandler(view.getSendButton().addAction(new SendCommandsListAction(this, resourceDelegate, admMessages.contextMenu_sendCommand(), callback)));
	}

	private void startCheckVncWindowTimer() {
		checkVncWindowTimer = new Timer() {
			public void run() {
				openVncWindow();
			}
		};
		// Poll every 3 seconds until the active VNC ports are received.
		checkVncWindowTimer.scheduleRepeating(3000);
	}

	private void stopCheckVncWindowTimer() {
		// Both callbacks call this, so a second call has to be a no-op.
		if (checkVncWindowTimer == null) return;
		checkVncWindowTimer.cancel();
		checkVncWindowTimer = null;
	}

	private void openVncWindow() {
		vncSessionHistoryResourceDelegate
				.withCallback(new AsyncCallback<List<Integer>>() {
					@Override
					public void onFailure(Throwable caught) {
						unmask();
						stopCheckVncWindowTimer();
					}

					@Override
					public void onSuccess(List<Integer> ports) {
						// Any answer ends the polling, including an empty port list. The editor is
						// hidden and CREATED is fired in either case.
						stopCheckVncWindowTimer();
						Command command = getBasicCommand();
						if (command instanceof StartVncReverseCommand) {
							StartVncReverseCommand startVncReverseCommand = (StartVncReverseCommand) command;
							if (ports != null && !ports.isEmpty()) {
								for (Integer port : ports) {
									String url = getURL(startVncReverseCommand, port);
									// Each window is named after its port, so sending again for
									// the same port reuses that browser window.
									Window.open(url, "wind" + port,
											"width=1024,height=860,status=1,resizeable=1,scrollbars=1,toolbar=1,centerscreen=1");
								}
							}
						}
						hide();
						EntityModifiedEvent.fireLocal(CommandEditorPresenter.this, EntityModifiedEvent.Action.CREATED, getCommands());

					}
				}).activePorts();
	}

	/**
	 * Builds, for example, ".../novnc/?host=h&port=8080&path=remote_screen/5901&...". Here "port"
	 * is the page's own port, and the VNC port goes only into "path".
	 */
	private String getURL(StartVncReverseCommand command, Integer port) {
		String remoteScreenPath = "remote_screen";

		UrlBuilder urlBuilder = Window.Location.createUrlBuilder()
				.setPath("novnc/")
				.setParameter("host", command.getHost())
				.setParameter("port", String.valueOf(Window.Location.getPort()))
				.setParameter("path", remoteScreenPath)
				.setParameter("view_only", "false")
				.setParameter("autoconnect", "true");
		String url = urlBuilder.buildString();
		// Append the VNC port to the path parameter unencoded
		return url.replace(remoteScreenPath, remoteScreenPath + "/" + port);
	}

	@Override
	public void registerChannelComboBoxLoader() {
		final RestProxy<Channel, Integer, ChannelResource> restProxy = createProxyForChannelsList();
		// With no recipients, the channel combo box keeps its current loader and data.
		if (restProxy != null) {
			view.channelComboBox.reloadData(restProxy);
		}
	}

	protected RestProxy<Channel, Integer, ChannelResource> createProxyForChannelsList() {
		List<?> parentEntities = new ArrayList<>();
		Class<?> parentEntityClass = getParentEntityClass();
		Object parentEntity = getParentEntity();
		
		// A single parent entity takes precedence over the parent list.
		if (parentEntity==null) {
			parentEntities = getParentEntities();
		} else {
			((List<Object>)parentEntities).add(parentEntity);
		}
			
		String recipientType;
		List<Integer> entityIds = new ArrayList<>();
		if (parentEntityClass == Account.class) {
			recipientType = "account";
			entityIds.addAll(parentEntities.stream()
					.map(entity -> ((Account) entity).getId())
					.collect(Collectors.toList()));
		} else if (parentEntityClass == Device.class) {
			recipientType = "device";
			entityIds.addAll(parentEntities.stream()
					.map(entity -> ((Device) entity).getId())
					.collect(Collectors.toList()));
		} else if (parentEntityClass == DeviceType.class) {
			recipientType = "device_type";
			entityIds.addAll(parentEntities.stream()
					.map(entity -> ((DeviceType) entity).getId())
					.collect(Collectors.toList()));
		} else if (parentEntityClass == Provider.class) {
			recipientType = "provider";
			entityIds.addAll(parentEntities.stream()
					.map(entity -> ((Provider) entity).getId())
					.collect(Collectors.toList()));
		} else {
			// No ids are collected for an unknown class, so the method returns null and the empty
			// recipientType is never sent.
			GWT.log("Error in recipient type. ");
			recipientType = "";
		}
		
		// This is also empty when the parent list is empty. Callers treat null as "leave the combo
		// box unchanged".
		if (entityIds.isEmpty()) {
			return null;
		}

		return new RestProxy<Channel, Integer, ChannelResource>(view.channelResourceDelegate) {
			@Override
			protected void executeRequest(RestCallback<PagingListResponse<Channel>> restCallback, PagingLoadConfig loadConfig, List<String> sorters, List<String> filters) {
				CommandEditorPresenter.this.view.channelResourceDelegate
				.withCallback(restCallback)
				.findAvailableChannels(recipientType,
						entityIds,
						(long) loadConfig.getOffset(),
						loadConfig.getLimit(),
						sorters,
						filters
				);
			}
		};

	}

	@Override
	public void editPhantom(Command entity) {
		// The host is set before the phantom reaches the editor, so the view shows the page's host
		// name.
		if (entity instanceof StartVncReverseCommand) {
			((StartVncReverseCommand) entity).setHost(Window.Location.getHostName());
		}
		super.editPhantom(entity);
	}

	@Override
	public void decorateAddEntryView() {
		super.decorateAddEntryView();
		// The port field is disabled when a new command is being added.
		view.port.disable();
	}

	public Command getBasicCommand() {
	    return view.getBasicCommand();
	}

	public List<Command> getCommands() {
	    List<Command> res = new ArrayList<Command>();
	    Command command = getBasicCommand();
	    res.add(command);
	    // A channel switch can carry a message command built from the same flushed entity. It is
	    // added only when its text is non-empty, so the list holds 1 or 2 commands.
	    if(command instanceof SwitchToChannelCommand){
	        MessageCommand messageCommand = new MessageCommand(view.driverFlushEntity());
	        messageCommand = (MessageCommand) view.flushCommand(messageCommand);
	        String messageCommandText = messageCommand.getText();
	        if (messageCommandText!=null && !messageCommandText.isEmpty()){
	            res.add(messageCommand);
	        }
	    }
	    
	    return res;
	}
	
	public boolean hasError() {
		// The returned command is discarded. This call runs before the driver errors are checked.
		view.getBasicCommand();
		if ((view.driverHasErrors())) {
			onEditorErrors(view.getDriverErrors());
			return true;
		}
		
		return false;
	}

	public void mask(String text) {
		super.getView().mask(text);
	}

	public void unmask() {
		super.getView().unmask();
	}

	public void hide() {
		getView().hide();
	}

}
