/*
 * Holds one event code and a controller, and its run method turns that code into a single call on
 * the controller's listener. Codes 4, 5 and any unknown code build an error from the controller's
 * errorFactory, and only when errorsEnabled is set.
 */
package unnamed;

public final class EventDispatcher implements Runnable {
   public final int event;
   public final ZFaceCoreBase controller;

   public EventDispatcher(ZFaceCoreBase controller, int event) {
      this.event = event;
      this.controller = controller;
   }

   @Override
   public final void run() {
      // Codes 2 and 3 share one callback and differ only in its flag. An unknown code is reported
      // like a failure, with error code 10, and never throws; while errorsEnabled is false it does
      // nothing.
      switch(this.event) {
         case 0:
            this.controller.listener.onPreviewFrame(this.controller.previewFrame);
            break;
         case 1:
            this.controller.listener.switchToCamera1(true);
            break;
         case 2:
            this.controller.listener.onFrameComplete(true);
            break;
         case 3:
            this.controller.listener.onFrameComplete(false);
            break;
         case 4:
            if(this.controller.errorsEnabled) {
               this.controller.listener.onErrorEvent(this.controller.errorFactory.createError(2));
            }
            break;
         case 5:
            if(this.controller.errorsEnabled) {
               this.controller.listener.onErrorEvent(this.controller.errorFactory.createError(9));
            }
            break;
         default:
            if(this.controller.errorsEnabled) {
               this.controller.listener.onErrorEvent(this.controller.errorFactory.createError(10));
            }
      }

   }
}
