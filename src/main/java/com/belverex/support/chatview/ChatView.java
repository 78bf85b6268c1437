package com.belverex.support.chatview;

import com.belverex.api.PhotoDto;
import com.belverex.components.mvpbase.BaseMvp;

import java.util.List;

/**
 * Operations the chat presenter calls on the view: clear the input after sending and supply
 * attached photos.
 */
public interface ChatView extends BaseMvp.View {

    void clearEventMessage();

    void clearFieldsAfterSending();

    List<PhotoDto> getPhotos();
}
