/*
 * Interface through which the state machine drives video content: opening, starting and stopping a
 * video, asking for content that arrives later, and checking for scheduled or interactive content.
 * The holder keeps EMPTY until the host sets a real delegate, so states can call it before then.
 */
package ru.brivora.FSM;

import ru.brivora.domain.Content;

public interface ContentRotationDelegate {
    /**
     * A no-op default that reports no content. The content getters return null.
     */
    ContentRotationDelegate EMPTY = new ContentRotationDelegate() {
        // Every method does nothing or returns false or null, so callers must handle a null
        // Content.
        @Override public void openVideo(Content content) { }
        @Override public void startPlayback() { }
        @Override public void stopPlayback() { }
        @Override public void requestContent() { }
        @Override public boolean hasContent() { return false; }
        @Override public boolean hasInteractiveContent() { return false; }
        @Override public boolean hasScheduledContent() { return false; }
        @Override public Content interactiveContent() { return null; }
        @Override public Content scheduledContent() { return null; }
        @Override public void notifyInteractiveContentStarted() { }
    };
    void openVideo(Content content);
    void startPlayback();
    void stopPlayback();
    /**
     * Asks for the current scheduled and interactive content; it arrives later, asynchronously.
     */
    void requestContent();
    /**
     * hasContent sits beside the two narrower checks, and EMPTY answers false to all three.
     */
    boolean hasContent();
    boolean hasInteractiveContent();
    boolean hasScheduledContent();
    Content interactiveContent();
    Content scheduledContent();
    void notifyInteractiveContentStarted();
}
