/*
 * Shows a popup where the user types an address, sees predicted matches and picks one, which
 * closes the popup and passes the match to HomeUtils.locationClickHandler with the caller's
 * consumer. Each edit in the field runs defaultOnChangeHandler, which sends a prediction request
 * 500 ms later. drawPredictions then replaces the result rows and asks again if the text changed
 * meanwhile, while the requesting and lastLocation fields stop requests from overlapping or
 * repeating. When the device country equals the static restrictedCountry, a row for the device's
 * own location sits above the results. The layout is full screen in portrait and a centered card
 * of fixed size otherwise, and it is rechecked on every state update.
 */
package com.belverex.wizard;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.RestController;
import com.belverex.components.Icons;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.data.DataLocation;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.Countries;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class SearchHomeAddressDialog extends Button {

  /**
   * Card size in pixels used outside portrait mode; the card is centered by shifting it back by
   * half of each dimension.
   */
  public static final int DESKTOP_WIDTH = 485;
  public static final int DESKTOP_HEIGHT = 520;

  public static final int PADDING = 20;

  /**
   * Shared by all dialogs and passed to predictLocations; until it is set it is null, so the
   * device-location row appears only if deviceCountry() also returns null.
   */
  private static Countries restrictedCountry;

  /**
   * True from the moment a scheduled request is sent until its results are drawn or the user edits
   * again; while it is true, requestSuggestions does nothing.
   */
  private boolean requesting;
  /**
   * Text whose predictions are on screen, compared ignoring case so the same query is not sent
   * twice.
   */
  private String lastLocation;
  /**
   * Orientation recorded by configurePopup; the padding lambdas read it at layout time, so a
   * rotation also switches between 20 px and 67 px side padding.
   */
  private boolean isPortraitFlag;


  private final Consumer<MapsLocationDto> onLocationClick;
  private final AddressEditor addressEditor;
  private final Scroll resultsScroll;
  private final Runnable defaultOnChangeHandler;

  public SearchHomeAddressDialog(Consumer<MapsLocationDto> onLocationClick) {
    this.onLocationClick = onLocationClick;
    setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    Indent desktopPadding = Indent.horizontal(PADDING + 47);
    Indent mobilePadding = Indent.horizontal(PADDING);

    addressEditor = new AddressEditor(Wizard.SEARCH_ADDRESS_INSTRUCTION);
    addressEditor.setMandatory();
    // The field is 64 px tall and sits 20 px below the top of the safe area.
    addressEditor.setParent(this, (width, height) -> BaseGroup.Measurements.flexWidthWithHeight(64, Unit.PX)
        .setBeforeMargin(XVL.screen.getSafeArea().top() + PADDING)
        .setPadding(isPortraitFlag ? mobilePadding : desktopPadding)
    );

    if (DataLocation.deviceCountry() == restrictedCountry) {
      // This row is built with a null prediction, so its subtitle stays visible and shows the
      // device title; clicking it sends a new MapsLocationDto that carries only the device
      // location id.
      Result result = new Result(null);
      result.setOnClick(() -> {
        Popup.dismiss(this);
        MapsLocationDto value = new MapsLocationDto();
        value.setId(DataLocation.deviceLocationId());
        HomeUtils.locationClickHandler(value, onLocationClick);
      });
      result.setTitle(Wizard.LOOKS_LIKE_YOU_HERE);
      result.setSubtitle(DataLocation.deviceTitle());
      result.setParent(this,
          (width, height) -> createResultMeasurements(result.calcHeight(width))
              .setPadding(isPortraitFlag ? mobilePadding : desktopPadding)
      );
    }

    resultsScroll = new Scroll();
    resultsScroll.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
    resultsScroll.setParent(this,
        (width, height) -> BaseGroup.Measurements.flex()
            .setPadding(isPortraitFlag ? mobilePadding : desktopPadding)
    );
    // LocationEditHolder reads this field when an edit happens rather than when the holder is set,
    // so it is in place before any typing.
    defaultOnChangeHandler = defaultOnChangeHandler();

    setBackground(XVL.Colors.WHITE);
    setIdentifier("home-address-search-group");
  }

  public static void setRestrictedCountry(Countries country) {
    restrictedCountry = country;
  }

  public static void show(Consumer<MapsLocationDto> onLocationClick) {
    new SearchHomeAddressDialog(onLocationClick).present();
  }

  private void present() {
    configurePopup();
    Popup.present(this);
  }

  /**
   * Reconfigures only when the orientation differs from the last configurePopup call, so ordinary
   * redraws keep the current frame.
   */
  @Override
  protected void updateState() {
    super.updateState();
    if (isPortraitFlag != XVL.screen.getContainer().isPortrait()) {
      configurePopup();
    }
  }

  private void configurePopup() {
    // The assignment both records the orientation and picks the branch: portrait fills the screen
    // with square corners, while any other orientation gets a 485 × 520 card with 16 px corners,
    // centered by shifting it back by half its size.
    if (isPortraitFlag = XVL.screen.getContainer().isPortrait()) {
      setFrame(0, 0, 0, 0, 100, 0, 100, 0).setRadius(0);
    } else {
      float w = DESKTOP_WIDTH;
      float h = DESKTOP_HEIGHT;
      setFrame(50, -w / 2, 50, -h / 2, 0, w, 0, h).setRadius(16);
    }
  }

  /**
   * Clearing requesting first means a new edit is never blocked by a request still in flight; the
   * late response is still drawn and then compared with the current text.
   */
  private Runnable defaultOnChangeHandler() {
    return () -> {
      requesting = false;
      requestSuggestions();
    };
  }

  /**
   * Skips when a request is pending, when the field value is null, or when the text matches
   * lastLocation ignoring case; otherwise the current text is captured now and sent 500 ms later,
   * with drawPredictions as the callback.
   */
  private void requestSuggestions() {
    if (requesting) {
      return;
    }
    String address = addressEditor.getValue();
    if (address == null || address.equalsIgnoreCase(lastLocation)) {
      return;
    }
    XVL.device.schedule(this, 500, () -> {
      requesting = true;
      RestController.predictLocations(address, restrictedCountry,
          DataLocation.latitude(), DataLocation.longitude(),
          items -> drawPredictions(items, address)
      );
    });
  }

  /**
   * Runs with the results for one query: it clears the rows, shows a no-result row if the list is
   * empty, adds one clickable row per prediction, then resizes the scroll.
   */
  private void drawPredictions(List<MapsLocationDto> results, String lastLocation) {
    this.requesting = false;
    this.lastLocation = lastLocation;
    resultsScroll.getChildren().clear();
    Result result;
    if (CollectionUtils.isEmpty(results)) {
      // With an empty list in place, the loop below adds nothing after the no-result row.
      results = Collections.emptyList();
      result = createNoResultView();
      int height = result.calcHeight(resultsScroll.getAbsoluteRectangle().width());
      result.setParent(resultsScroll, createResultMeasurements(height));
    }
    for (MapsLocationDto location : results) {
      result = new Result(location);
      result.setOnClick(() -> {
        Popup.dismiss(this);
        HomeUtils.locationClickHandler(location, onLocationClick);
      });
      int height = result.calcHeight(resultsScroll.getAbsoluteRectangle().width());
      result.setParent(resultsScroll, createResultMeasurements(height));
    }
    resultsScroll.setAutoSize();
    // Picks up text typed while the request was out: e.g. if predictions for "Ma" arrive after the
    // user has typed "Main", "Main" is requested next.
    String address = addressEditor.getValue();
    if (address != null && !address.equalsIgnoreCase(this.lastLocation)) {
      requestSuggestions();
    }
  }

  /**
   * A row is never shorter than 24 px, the icon size, and gets 12 px of space after it; e.g. a
   * measured height of 18 becomes 24.
   */
  private BaseGroup.Measurements createResultMeasurements(float height) {
    return BaseGroup.Measurements.flexWidthWithHeight(Math.max(height, 24), Unit.PX).setAfterMargin(12);
  }

  /**
   * The title and subtitle tell the user that no match was found; the icon is hidden and no click
   * handler is set.
   */
  private static Result createNoResultView() {
    Result result = new Result(null);
    result.setTitle(Wizard.WE_CANT_FIND_YOUR_ADDRESS);
    result.setSubtitle(Wizard.TRY_AGAIN_OR_TYPE_IN_THE_ADDRESS_DETAILS_IN_THE_NOTES_FIELD);
    result.setIconVisible(false);
    return result;
  }

  /**
   * Address field with a back button on the left that closes the dialog and a clear button on the
   * right that empties the text; the content starts 40 px in to leave room for both buttons.
   */
  private final class AddressEditor extends EditField {

    private AddressEditor(Language.Dictionary label) {
      super(label);
      setHolder(new LocationEditHolder());

      Button backButton = new Button()
          .setOnClick(() -> Popup.dismiss(SearchHomeAddressDialog.this));
      backButton.setFrame(12, 12, 24, 24)
          .setParent(this);
      new Image().setResource(Icons.ICON_BACK_SEARCH).setParent(backButton);

      Button clearButton = new Button().setOnClick(() -> {
        // Repaints so the placeholder and editor move back to their empty-state positions.
        getHolder().clear();
        repaint();
      });
      clearButton.setFrame(100, -36, 0, 12, 0, 24, 0, 24)
          .setParent(this);
      new Image().setResource(Icons.ICON_CLOSE_SEARCH).setParent(clearButton);

      setIdentifier("home-address-search");
    }

    @Override
    protected void layoutPlaceholder() {
      // With text present, the placeholder moves up to y 4 above the text; when the field is empty
      // it sits at y 16 in place of the text.
      if (getHolder().isSet()) {
        getPlaceholderLabel().setFrame(40, 4, -40, 16);
      } else {
        getPlaceholderLabel().setFrame(40, 16, -40, 16);
      }
    }

    @Override
    protected void additionalRepaintAction() {
      configureBaseContentStyle();
      if (getHolder().isSet()) {
        getEditor().setFrame(40, 20, -40, 24);
      } else {
        getEditor().setFrame(40, 12, -40, 24);
      }
    }

    /**
     * Wraps the field's own onChange so the dialog's search runs first on every edit.
     */
    private final class LocationEditHolder extends EditField.EditHolder {

      @Override
      public void setOnChange(Runnable onChange) {
        AddressEditor.this.getEditor().setOnChange(() -> {
          SearchHomeAddressDialog.this.defaultOnChangeHandler.run();
          onChange.run();
        });
      }
    }
  }

  /**
   * A result row with a 24 px icon beside a column holding a title and a subtitle. Given a
   * prediction, the title shows its text with color markup and the subtitle is hidden; given null,
   * the caller fills in both.
   */
  private static final class Result extends Button {

    private final Label titleLabel;
    private final Label subtitleLabel;
    private final Image icon;

    private Result(MapsLocationDto result) {
      setPositioning(BaseGroup.Measurements.Positioning.ROW);
      setAlignment(MainAxisAlignment.TOP_CENTER);

      icon = new Image().setResource(Icons.ICON_LOCATION_SEARCH);
      icon.setParent(this,
          BaseGroup.Measurements.fixed(24, 24)
              .setPadding(Indent.fromLTRB(0, 0, 4, 4))
      );

      Group labelGroup = new Group();
      labelGroup.setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
      labelGroup.setParent(this,
          BaseGroup.Measurements.flex()
      );

      titleLabel = (Label) new Label()
          .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
          .setFont(AccountFonts.FIELD_SIMPLE_TEXT);
      titleLabel.setParent(labelGroup,
          BaseGroup.Measurements.flex()
      );
      // setAlpha takes a visibility flag here, as in setIconVisible, so prediction rows hide the
      // subtitle.
      subtitleLabel = (Label) new Label()
          .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
          .setFont(AccountFonts.FIELD_PLACEHOLDER_INSIDE)
          .setAlpha(result == null);
      subtitleLabel.setParent(labelGroup,
          BaseGroup.Measurements.flex()
      );
      if (result != null) {
        titleLabel.setHTML(result.getTitle(), "<font color=\"#3796D1\">", "</font>");
        // The identifier is the title formatted without tags, the same form setTitle produces for
        // dictionary text.
        setIdentifier(XVL.formatter.format(result.getTitle(), "", ""));
      }
    }

    public void setTitle(Language.Dictionary text) {
      titleLabel.setText(text);
      setIdentifier(XVL.formatter.format(text, "", ""));
    }

    public void setSubtitle(String text) {
      subtitleLabel.setText(text);
    }

    public void setSubtitle(Language.Dictionary text) {
      subtitleLabel.setText(text);
    }

    public void setIconVisible(boolean visible) {
      icon.setAlpha(visible);
    }

    /**
     * Both labels are measured at the row width minus the 24 px icon; e.g. a width of 300 measures
     * each at 276 and adds their heights.
     */
    public int calcHeight(float width) {
      return titleLabel.calculateHeight((int) (width - 24))
          + subtitleLabel.calculateHeight((int) (width - 24));
    }
  }
}
