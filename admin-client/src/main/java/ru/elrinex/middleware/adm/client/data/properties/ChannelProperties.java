/*
 * Declares GXT property access for Channel: value providers for its fields, a key provider, a
 * plain label provider and three hand-written default providers. The default methods give values
 * that a plain getter can't: a label of number and name, a time-shift depth that falls back to the
 * channel's DVR server, and a read-only contract text joined with the rightholder's name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;

import java.util.List;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.ChannelType;
import ru.elrinex.middleware.model.EpgSourceChannel;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.RightHolderContract;
import ru.elrinex.middleware.model.dvrserver.DvrServer;

/**
 * 
 * GXT property access for Channel
 *
 */
public interface ChannelProperties extends ImprovedPropertyAccess<Channel, Integer> {

	ValueProvider<Channel, ChannelType> type();
	ValueProvider<Channel, String> textName();
	ValueProvider<Channel, String> displayName();
	ValueProvider<Channel, Boolean> enabled();
	ValueProvider<Channel, String> channelComment();
	ValueProvider<Channel, Integer> displayNumber();
	ValueProvider<Channel, String> channelDescription();
	ValueProvider<Channel, String> channelWebsite();
	ValueProvider<Channel, Boolean> needScramble();
	ValueProvider<Channel, String> url();

	ValueProvider<Channel, AgeGroup> ageGroup();
    ValueProvider<Channel, RightHolderContract> rightholderContract();
	ValueProvider<Channel, EpgSourceChannel> epgSourceChannel();
	
	ValueProvider<Channel, String> aspectRatio();
	
	ValueProvider<Channel, DvrServer> dvrServer();
	ValueProvider<Channel, Boolean> timeshiftEnabled();
	ValueProvider<Channel, Boolean> recordEnabled();
	ValueProvider<Channel, CasConfig> timeShiftCasConfig();
	ValueProvider<Channel, CasConfig> casConfig();

	ValueProvider<Channel, Image> logo();
	
	ValueProvider<Channel, List<ChannelTag>> tags();
	
	/**
	 * The "tags.id" path reaches the id inside the tags list instead of a direct Channel field.
	 */
	@Editor.Path("tags.id")
	ValueProvider<Channel, Integer> tagIds();
	
	/**
	 * Keys channels by displayNumber instead of id, so a store using this provider treats two
	 * channels with the same display number as one item.
	 */
	@Editor.Path("displayNumber")
	ModelKeyProvider<Channel> keyDisplayNumber();
		
	@Editor.Path("displayName")
	LabelProvider<Channel> displayNameLabel();
	
	/**
	 * The empty path binds the label to the whole Channel. Number 7 with name "News" gives "7 -
	 * News"; number 7 with no name gives "7".
	 */
	@Editor.Path("")
	default LabelProvider<Channel> displayNameDisplayNumberLabel() {
		return item -> item.getDisplayName() == null ? String.valueOf(item.getDisplayNumber())
				: item.getDisplayNumber() + " - " + item.getDisplayName(); 
	}
	
	
	/**
	 * Reading and writing are not symmetric. Writing null stores null on the channel, but the next
	 * read shows the DVR server default again, for example 3600 if the server holds that. If the
	 * channel has neither a depth nor a server, null is returned.
	 */
	default ValueProvider<Channel, Integer> timeShiftDepth() {
		return new ValueProvider<Channel, Integer>() {

			@Override
			public Integer getValue(Channel object) {
				// fall back to the DVR server default when the channel has no own depth
				if(object.getTimeShiftDepth() == null && object.getDvrServer() != null )
					return object.getDvrServer().getDefaultTimeShiftDepthSeconds();
				return object.getTimeShiftDepth();
			}

			@Override
			public void setValue(Channel object, Integer value) {
				object.setTimeShiftDepth(value);
				
			}

			@Override
			public String getPath() {
			return "timeShiftDepth";
			}
		};
	}

	/**
	 * Read-only text built as contract number, then the rightholder name in parentheses with no
	 * space, such as "A-12(Studio)". It is null when the channel has no contract.
	 */
	default ValueProvider<Channel, String> rightholderContractNumber() {
		return new ValueProvider<Channel, String>() {
			@Override
			public String getValue(Channel object) {
				if (object.getRightholderContract() != null) {
					return object.getRightholderContract().getContractNumber() + "("
							+ object.getRightholderContract().getRightholder().getRightholderName() + ")";
				}
				return null;
			}

			// Does nothing, so edits made through this provider are dropped and the contract can't
			// be changed here.
			@Override
			public void setValue(Channel object, String value) {

			}

			@Override
			public String getPath() {
				return "rightholderContract.contractNumber";
			}
		};
	}
}
