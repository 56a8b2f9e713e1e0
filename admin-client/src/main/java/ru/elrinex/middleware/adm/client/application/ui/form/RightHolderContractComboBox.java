/*
 * Remote combo box of RightHolderContract items that labels each contract with its rightholder.
 * Filtering and sorting use only the contract number path, so the rightholder name shown in the
 * label is not searched.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.RightHolderContractProperties;
import ru.elrinex.middleware.api.admin.resource.RightHolderContractResource;
import ru.elrinex.middleware.model.RightHolderContract;

public class RightHolderContractComboBox extends RemoteComboBox<RightHolderContract, Integer, RightHolderContractResource> {

	@Inject
	public RightHolderContractComboBox(
			RightHolderContractProperties properties,
			ResourceDelegate<RightHolderContractResource> resourceDelegate
	) {
		// The label is built in code: number A-12 with holder X gives "A-12 (X)". Each item must
		// carry a rightholder, because its name is read directly.
		super(properties.key(), item -> String.join("",
				item.getContractNumber(),
				" (", item.getRightholder().getRightholderName(), ")"),
			  resourceDelegate
		);

		setFilterField(properties.contractNumber().getPath());
		setSortField(properties.contractNumber().getPath());
		setMinChars(MIN_CHARS);
	}

}
