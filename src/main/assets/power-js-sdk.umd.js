/*
 * power-js-sdk: the page side of the app's JS bridge. The app injects this file when a page has
 * loaded. Calls go to the native object "JsBridge"; answers come back through
 * window.pwrJsBridgeCallBack(callbackId, data).
 */
(function (root, factory) {
  if (typeof define === 'function' && define.amd) {
    define([], factory);
  } else if (typeof module === 'object' && module.exports) {
    module.exports = factory();
  } else {
    root.PowerJsSdk = factory();
  }
}(typeof self !== 'undefined' ? self : this, function () {
  var callbacks = window.__pwrJsBridgeCallbacks || (window.__pwrJsBridgeCallbacks = {});
  var seq = 0;

  window.pwrJsBridgeCallBack = function (callbackId, data) {
    var callback = callbacks[callbackId];
    if (callback) {
      delete callbacks[callbackId];
      callback(data);
    }
  };

  if (typeof window.pwrGoBack !== 'function') {
    window.pwrGoBack = function () {
      window.history.back();
    };
  }

  function bridge() {
    return window.JsBridge;
  }

  function keep(callback) {
    if (typeof callback !== 'function') {
      return undefined;
    }
    seq += 1;
    var id = 'pwr_cb_' + new Date().getTime() + '_' + seq;
    callbacks[id] = callback;
    return id;
  }

  /* method: a bridge method taking {method, data, callbackId}; callback gets the answer's data */
  function call(method, data, callback) {
    var message = { method: method, data: data || {} };
    var id = keep(callback);
    if (id) {
      message.callbackId = id;
    }
    if (bridge()) {
      bridge().postMessage(JSON.stringify(message));
    }
  }

  return {
    call: call,
    toast: function (msg, callback) {
      call('toast', { msg: msg }, callback);
    },
    openWindow: function (url, options, callback) {
      var data = options || {};
      data.url = url;
      call('openWindow', data, callback);
    },
    closeWindow: function () {
      call('closeWindow');
    },
    switchTabbar: function (tabId, param) {
      call('switchTabbar', { tabId: tabId, param: param || {} });
    },
    doLogin: function () {
      call('doLogin');
    },
    getLoginToken: function (callback) {
      call('getLoginToken', {}, callback);
    },
    getLoginTokenAfterRefresh: function (callback) {
      call('getLoginTokenAfterRefresh', {}, callback);
    },
    navigateTo: function (url, hideNavigationBar) {
      if (bridge()) {
        bridge().navigateTo(url, hideNavigationBar ? '1' : '0');
      }
    },
    viewImages: function (index, urls) {
      if (bridge()) {
        bridge().viewImages(JSON.stringify({ index: index, urls: urls }));
      }
    },
    showHeader: function (show) {
      if (bridge()) {
        bridge().showHeader(!!show);
      }
    },
    /* actions: [{actionType: 'copyUrl', url: ...}, ...] as the app's WeikeJs reads them */
    sendActions: function (actions, callback) {
      var message = { data: JSON.stringify(actions) };
      var id = keep(callback);
      if (id) {
        message.callbackId = id;
      }
      if (bridge()) {
        bridge().onReceiveValue(JSON.stringify(message));
      }
    }
  };
}));
