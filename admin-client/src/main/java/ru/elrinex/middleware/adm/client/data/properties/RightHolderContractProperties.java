/*
 * Typed accessors over the right holder contract bean: the contract number, its date, and the
 * right holder it binds, for grids and editors.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import java.util.Date;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.RightHolder;
import ru.elrinex.middleware.model.RightHolderContract;

/**
 * GXT property access for RightHolderContract
 */
public interface RightHolderContractProperties extends ImprovedPropertyAccess<RightHolderContract, Integer> {

	ValueProvider<RightHolderContract, String> contractNumber();
	/**
	 * The path is spelled "rightholder", all lower case, and must match the bean property exactly
	 * to resolve.
	 */
	ValueProvider<RightHolderContract, RightHolder> rightholder();
	ValueProvider<RightHolderContract, Date> contractDate();
}
