/*
 * Entity event that can also carry a tariff hash string alongside its SourceEntity.
 */
package ru.elrinex.middleware.event;

public class UpdateSearchIndexOnTariffsHashChanged extends EntityApplicationEvent {

	private String tariffHash;
	/**
	 * This constructor leaves the hash null.
	 */
	public UpdateSearchIndexOnTariffsHashChanged(SourceEntity sourceEntity) {
		super(sourceEntity);
	}

	public UpdateSearchIndexOnTariffsHashChanged(SourceEntity sourceEntity, String tariffHash) {
		super(sourceEntity);
		this.tariffHash = tariffHash;
	}

	public String getTariffHash() {
		return tariffHash;
	}
}
