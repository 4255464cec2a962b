// The web bridge's page script. JsApiBridge fills ${injectedName} (the page object's name) and
// ${allFuncName} (the chain "a.m1=a.m2=...=a.extraMethodStub=" of the callable methods); each
// page call goes to the app as the JSON that JsApiBridge.handleCall reads.
(function (w) {
    var name = "${injectedName}";
    var a = w[name] || {};
    // the chain may name methods of these too (AndroidApi, UnicomApi)
    var Android = {}, Unicom = {};
    var stub = ${allFuncName}function () {};
    // kept across a second injection: the functions that the app still has to answer
    var callbacks = a._callbacks = a._callbacks || {};
    var pages = a._pages = a._pages || {};

    function call(method, list) {
        var types = [], args = [];
        for (var i = 0; i < list.length; i++) {
            var value = list[i], type = typeof value;
            if (type === "function") {
                a._lastId = (a._lastId || 0) + 1;
                callbacks[a._lastId] = value;
                value = a._lastId;
            }
            types.push(type);
            args.push(value);
        }
        var json = JSON.stringify({from: "qqlive", method: method, types: types, args: args});
        var bridge = w.QQLiveJavaInterface;
        var ret = bridge ? bridge.invoke(json) : w.prompt(json);
        return ret ? JSON.parse(ret) : null;
    }

    function bind(method) {
        return function () {
            return call(method, arguments);
        };
    }

    for (var key in a) {
        if (a[key] === stub) {
            a[key] = bind(key);
        }
    }
    delete a.extraMethodStub;

    // an answer of the app: json is the array of the callback's arguments
    a.callback = function (id, json) {
        var fn = callbacks[id];
        if (fn) {
            fn.apply(w, JSON.parse(json));
        }
    };

    // a long answer, sent in count parts
    a.callbackPage = function (id, index, count, part) {
        var got = pages[id] = pages[id] || [];
        got[index] = part;
        for (var i = 0; i < count; i++) {
            if (got[i] === undefined) {
                return;
            }
        }
        delete pages[id];
        a.callback(id, got.join(""));
    };

    // an event of the app ({"event": name, "data": data}) as a DOM event of the page
    a._handleMessageFromQQLive = function (message) {
        var event = typeof message === "string" ? {event: message} : message;
        if (w.document && w.CustomEvent) {
            w.document.dispatchEvent(new w.CustomEvent(event.event, {detail: event.data}));
        }
    };

    w[name] = a;
})(window);
