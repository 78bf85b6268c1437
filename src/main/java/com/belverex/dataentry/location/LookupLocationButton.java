/*
 * Shows one address prediction as a clickable result and, when clicked, copies it into the
 * location being edited. A click runs run(), which first fetches the full prediction from the REST
 * API when its components lack coordinates. performUpdate() then maps those components into a
 * LookupLocationData. updateFields() writes each value both to the shared LocationRevisionDto and
 * to the matching form control, then enables OK, collapses the lookup view and clears the result
 * group.
 */
package com.belverex.dataentry.location;

import com.belverex.api.LocationRevisionDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.RestController;
import com.belverex.components.EntryFields;
import com.belverex.components.combo.GenericCombo;
import com.belverex.components.editors.DoubleEditor;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

import static com.belverex.data.AddressComponentTypeEnum.*;
import static com.belverex.dataentry.location.LocationFonts.RESULT;
import static com.belverex.language.Countries.values;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static java.lang.Double.parseDouble;

public class LookupLocationButton extends Button
        implements Runnable {

  private EntryFields locationFields;
  private LocationRevisionDto location;
  private MapsLocationDto prediction;
  private Combo countryCombo;
  private DoubleEditor longitudeField;
  private DoubleEditor latitudeField;
  private Edit lookupAddress;
  private Edit streetField;
  private Edit floorField;
  private Edit numberField;
  private Edit cityField;
  private Edit apartmentField;
  private Edit zipCodeField;
  private Button ok;
  private GenericCombo<CountryState, CountryState> stateField;
  private Edit areaField;
  private Group lookupResult;
  private EntryFields.EntryField locationFieldView;

  public LookupLocationButton(EntryFields locationFields, LocationRevisionDto location,
      MapsLocationDto prediction, Combo countryCombo, DoubleEditor longitudeField,
      DoubleEditor latitudeField,
      Edit lookupAddress, Edit streetField, Edit floorField, Edit numberField, Edit cityField,
      Edit apartmentField,
      Edit zipCodeField, Button ok, GenericCombo<CountryState, CountryState> stateField,
      Edit areaField, Group lookupResult,
      EntryFields.EntryField locationFieldView) {
    // Registering itself as click handler makes each click on this button call run().
    setOnClick(this);
    this.locationFields = locationFields;
    this.location = location;
    this.prediction = prediction;
    this.countryCombo = countryCombo;
    this.longitudeField = longitudeField;
    this.latitudeField = latitudeField;
    this.lookupAddress = lookupAddress;
    this.streetField = streetField;
    this.floorField = floorField;
    this.numberField = numberField;
    this.cityField = cityField;
    this.apartmentField = apartmentField;
    this.zipCodeField = zipCodeField;
    this.ok = ok;
    this.stateField = stateField;
    this.areaField = areaField;
    this.lookupResult = lookupResult;
    this.locationFieldView = locationFieldView;
    // The prediction title is rendered as HTML, with the formatter wrapping its highlighted parts
    // in a font colour tag.
    new Label().setHTML(XVL.formatter.format(prediction.getTitle(),
        "<font color=\"#3796D1\">", "</font>"))
        .setAlignment(LEADING, MIDDLE)
        .setFont(RESULT)
        .setFrame(0, 20, 0, 0,
            100, 0,
            100, 0)
        .setParent(this);
  }

  /**
   * Reads every value from the components map, so it must run only after run() has a full
   * prediction. LATITUDE and LONGITUDE must hold numeric strings, or parseDouble throws.
   * Formatting the title with empty markup gives its plain text for the address field.
   */
  private void performUpdate() {
    LookupLocationData data = new LookupLocationData();
    data.setApartment(prediction.getComponents().get(ROOM))
        .setCountry(prediction.getComponents().get(COUNTRY))
        .setFloor(prediction.getComponents().get(FLOOR))
        .setLatitude(parseDouble(prediction.getComponents().get(LATITUDE)))
        .setLongitude(parseDouble(prediction.getComponents().get(LONGITUDE)))
        .setNumber(prediction.getComponents().get(STREET_NUMBER))
        .setPostalCode(prediction.getComponents().get(POSTAL_CODE))
        .setStreet(prediction.getComponents().get(ROUTE))
        .setTitle(XVL.formatter.format(prediction.getTitle(), "", ""))
        .setState(prediction.getState());

    // LookupLocationData derives area and city from the whole components map, not from a single
    // key.
    setArea(data);
    setCity(data);
    updateFields(data);
  }


  private void setCity(LookupLocationData data) {
    data.setCity(prediction.getComponents());
  }

  private void setArea(LookupLocationData data) {
    data.setArea(prediction.getComponents());
  }

  @Override
  public void run() {
    // A prediction without LATITUDE lacks its full details, so the full record is fetched by id
    // and replaces the field before updating. Later clicks then skip the request.
    if (prediction.getComponents() == null || !prediction.getComponents().containsKey(LATITUDE)) {
      RestController.getPredictionLocation(prediction.getId(),
          new RestController.Callback<MapsLocationDto>() {
            @Override
            public void result(MapsLocationDto dto) {
              prediction = dto;
              performUpdate();
            }
          });
    } else {
      performUpdate();
    }
  }

  /**
   * Each value goes to both the DTO and its visible control, so the saved data matches what the
   * form shows.
   */
  private void updateFields(LookupLocationData data) {
    lookupAddress.setValue(data.getTitle());
    countryValue(data.getCountry());
    location.setLongitude(data.getLongitude());
    longitudeField.setDouble(data.getLongitude());
    location.setLatitude(data.getLatitude());
    latitudeField.setDouble(data.getLatitude());
    location.setStreet(data.getStreet());
    streetField.setValue(data.getStreet());
    location.setFloor(data.getFloor());
    floorField.setValue(data.getFloor());
    location.setNumber(data.getNumber());
    numberField.setValue(data.getNumber());
    location.setCity(data.getCity());
    cityField.setValue(data.getCity());
    location.setRoom(data.getApartment());
    apartmentField.setValue(data.getApartment());
    location.setZipCode(data.getPostalCode());
    zipCodeField.setValue(data.getPostalCode());

    // DEFAULT means the prediction carried no state, so the current state selection is kept.
    if (data.getState() != CountryState.DEFAULT) {
      stateField.setValue(data.getState());
      location.setState(data.getState());
    }
    areaField.setValue(data.getArea());
    location.setArea(data.getArea());
    ok.setDisabled(false);
    locationFieldView.height(0);
    lookupResult.getChildren().clear();
    locationFields.update();
  }

  /**
   * Selects the country whose local name matches, ignoring case. Combo values are the ordinal plus
   * one, so ordinal 4 selects value 5. The loop does not stop at a match, so the last matching
   * constant wins. With no match, neither the combo nor the DTO changes, and the DTO is set only
   * when the combo then reports a nonzero value.
   */
  private void countryValue(String country) {
    for (Countries countries : values()) {
      if (countries.local().equalsIgnoreCase(country)) {
        countryCombo.setValue(countries.ordinal() + 1);
        if (countryCombo.getValue() != 0) {
          location.setCountry(countries);
        }
      }
    }
  }
}
