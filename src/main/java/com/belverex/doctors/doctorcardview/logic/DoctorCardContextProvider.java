/*
 * Holds the doctor card view context: the card type, two plain flags, and suppliers that are
 * queried on each call for map view, video realm and page orientation. The page and the map-view
 * supplier are fixed at construction. The type, the flags and the video realm supplier can be
 * replaced later through setters.
 */
package com.belverex.doctors.doctorcardview.logic;

import com.belverex.components.mvpbase.ContextProvider;
import com.belverex.components.mvpbase.PageProvider;
import com.belverex.components.mvpbase.TypeProvider;
import com.belverex.doctors.doctorcardview.DoctorCardPresenter;
import com.zenrarex.xvl.Page;

import java.util.function.BooleanSupplier;

public class DoctorCardContextProvider extends ContextProvider<DoctorCardElements>
		implements TypeProvider<DoctorCardPresenter.DoctorCardTypeEnum>, PageProvider {
	/**
	 * A shared always-false supplier, used both as the default map-view source and as the initial
	 * video realm source.
	 */
	private static final BooleanSupplier DEFAULT_MAP_VIEW_PROVIDER = () -> false;

	private final BooleanSupplier mapViewProvider;
	private DoctorCardPresenter.DoctorCardTypeEnum type;
	private boolean isVideoAsap;
	private boolean isOnlyMainInfoVisible;
	private BooleanSupplier isVideoRealmProvider;
	private final Page page;

	/**
	 * Without a map-view supplier, isMapView always returns false.
	 */
	public DoctorCardContextProvider(Page page, DoctorCardPresenter.DoctorCardTypeEnum type) {
		this(page, DEFAULT_MAP_VIEW_PROVIDER, type);
	}


	public DoctorCardContextProvider(Page page, BooleanSupplier mapViewProvider, DoctorCardPresenter.DoctorCardTypeEnum type) {
		this.page = page;
		this.mapViewProvider = mapViewProvider;
		this.type = type;
		// The lambda asks the page for its orientation each time it runs, so a rotation is picked
		// up without rebuilding the provider.
		this.isPortraitProvider = () -> page.isPortrait();
		this.isVideoRealmProvider = DEFAULT_MAP_VIEW_PROVIDER;
	}

	public boolean isMapView() {
		return mapViewProvider.getAsBoolean();
	}

	public boolean isVideoRealm() {
		return isVideoRealmProvider.getAsBoolean();
	}

	public void setVideoRealmProvider(BooleanSupplier isVideoRealmProvider) {
		this.isVideoRealmProvider = isVideoRealmProvider;
	}

	public boolean isOnlyMainInfoVisible() {
		return isOnlyMainInfoVisible;
	}

	public void setOnlyMainInfoVisible(boolean onlyMainInfoVisible) {
		isOnlyMainInfoVisible = onlyMainInfoVisible;
	}

	@Override
	public DoctorCardPresenter.DoctorCardTypeEnum getType() {
		return type;
	}

	@Override
	public void setType(DoctorCardPresenter.DoctorCardTypeEnum type) {
		this.type = type;
	}

	public boolean isVideoAsap() {
		return isVideoAsap;
	}

	public void setVideoAsap(boolean videoAsap) {
		isVideoAsap = videoAsap;
	}

	@Override
	public Page getPage() {
		return page;
	}
}
