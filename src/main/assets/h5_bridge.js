// The page side of the H5 container's bridge, run in each page once it has loaded.
// AlipayJSBridge.call(func, param, callback, keepCallback) reaches the native plugin named func;
// native code answers, or calls the page, through AlipayJSBridge._invokeJS(jsonText): a callback
// ({msgType: "callback", clientId, param, keepCallback}) goes to the call's callback, a call
// ({msgType: "call", func, param}) is dispatched on document as an event named func
// (back, resume, optionMenu, indexLeftMenu) with param as its detail.
(function () {
  if (window.AlipayJSBridge) {
    return;
  }
  var callbacks = {};
  var lastId = 0;
  window.AlipayJSBridge = {
    call: function (func, param, callback, keepCallback) {
      var clientId = String(++lastId);
      if (callback) {
        callbacks[clientId] = callback;
      }
      prompt(JSON.stringify({func: func, param: param || {}, clientId: clientId, keepCallback: !!keepCallback}),
          'AlipayJSBridge');
    },
    _invokeJS: function (jsonText) {
      var message = JSON.parse(jsonText);
      if (message.msgType === 'callback') {
        var callback = callbacks[message.clientId];
        if (!message.keepCallback) {
          delete callbacks[message.clientId];
        }
        if (callback) {
          callback(message.param);
        }
      } else {
        document.dispatchEvent(new CustomEvent(message.func, {detail: message.param}));
      }
    }
  };
  document.dispatchEvent(new Event('AlipayJSBridgeReady'));
})();
