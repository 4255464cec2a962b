package sg.bigo.ads.dh;

import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;

import sg.bigo.ads.di.AppDetailDescriptionViewModel;

/**
 * Holds no state besides the creative path, so one instance can answer any number of requests.
 * Nothing is cached between them: each request for a matched name builds a new response, and each
 * creative request opens the file again. Only shouldInterceptRequest and onRenderProcessGone are
 * overridden here, so all other callbacks behave as the parent class defines them.
 */
public class VpaidWebViewClient extends AppDetailDescriptionViewModel {

    /**
     * Path of the creative script on local storage, fixed for the life of this object. It is read
     * only inside openCreativeFile, so every creative request for the whole lifetime of this
     * client is answered from this one path.
     */
    private final String filePath;

    /**
     * Stores the path without checking it, so a path that names no file is only noticed later,
     * when the creative request gets a null response. The path must not be null: the stream
     * constructor would then throw NullPointerException, which the catch in openCreativeFile does
     * not handle.
     */
    public VpaidWebViewClient(final String path) {
        // No file access happens here, so the file may be written after this object is built, as
        // long as it exists by the time the page requests vpaid_creative.js.
        filePath = path;
    }

    /**
     * Builds the response for the creative script by streaming the file at filePath, declared as
     * text/javascript in UTF-8. The stream is handed to the response and is not closed here, so
     * whoever reads the response owns it from then on. Returns null when the file cannot be
     * opened.
     */
    private WebResourceResponse openCreativeFile() {
        // Only FileNotFoundException is caught. The stream constructor throws it when the file
        // does not exist, is a directory, or cannot be opened for reading, so each of those cases
        // yields null rather than an exception to the WebView.
        try {
            // Opened again on every call, so each page load gets its own stream that starts at the
            // beginning of the file. Repeated loads never share a half-read stream.
            final FileInputStream in = new FileInputStream(filePath);
            // The file bytes are passed through unchanged. The declared UTF-8 encoding only tells
            // the reader how to decode them, so the file must be stored in that encoding.
            return new WebResourceResponse("text/javascript", "UTF-8", in);
        } catch (FileNotFoundException ignored) {
            // This null goes straight back to the caller of shouldInterceptRequest without
            // consulting the parent class. A name that matches no case falls through to super
            // instead.
            return null;
        }
    }

    /**
     * Decides for each request whether to answer it locally. The URL is first filtered by scheme,
     * then matched on its lowercased last path segment. A match returns a newly built response,
     * and every other request ends at the call to the parent. Host, directory and query are never
     * examined, so a request for vpaid.js on any host or path gets the same embedded script.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        if (URLUtil.isNetworkUrl(url)) {
            // Serve the bundled VPAID wrapper page and scripts, and the creative from the local file
            switch ("" + Uri.parse(url.toLowerCase(Locale.US)).getLastPathSegment()) {
                // Matches the wrapper script, which defines VPAIDWrapper around a creative, its
                // container, a slot and a video slot. The constructor sets up the call queue
                // first, then requires all eight methods from handshakeVersion to collapseAd plus
                // a way to subscribe and unsubscribe. checkVPAIDInterface can be called before its
                // declaration because function declarations are hoisted. A failing creative is
                // logged and never stored, so later pass-through commands are rejected with a
                // VPAIDCreativeError call naming the command. A valid creative gets all 26 events
                // registered through subscribe, addEventListener or on, tried in that order.
                // initAd resizes the container and sets videoSlotCanAutoPlay before forwarding.
                case "vpaid.js":
                    return new WebResourceResponse("text/javascript", "UTF-8",
                            new ByteArrayInputStream(("javascript:'use strict';\n" +
                                    "var VPAIDWrapper = function(VPAIDCreative, VPAIDContainer, slot, videoSlot) {\n" +
                                    "    this.nativeCallQueue = [];\n" +
                                    "    this.nativeCallInFlight = false;\n" +
                                    "    if (!checkVPAIDInterface(VPAIDCreative)) {\n" +
                                    "        console.log(\"invalid VPAIDCreative: \" + VPAIDCreative);\n" +
                                    "        return\n" +
                                    "    }\n" +
                                    "    this.creative = VPAIDCreative;\n" +
                                    "    this.VPAIDContainer = VPAIDContainer;\n" +
                                    "    this.slot = slot;\n" +
                                    "    this.videoSlot = videoSlot;\n" +
                                    "    this.setCallbacksForCreative();\n" +
                                    "\n" +
                                    "    function isFunction(str) {\n" +
                                    "        return typeof str === 'function';\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    function canSubscribeToEvents(adCreative) {\n" +
                                    "        return isFunction(adCreative.subscribe) || isFunction(adCreative.addEventListener) || isFunction(adCreative.on);\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    function canUnsubscribeFromEvents(adCreative) {\n" +
                                    "        return isFunction(adCreative.unsubscribe) || isFunction(adCreative.removeEventListener) || isFunction(adCreative.off);\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    function checkVPAIDInterface(VPAIDCreative) {\n" +
                                    "        //NOTE: skipAd is not part of the method list because it only appears in VPAID 2.0 and we support VPAID 1.0\n" +
                                    "        var VPAIDInterfaceMethods = [\n" +
                                    "            'handshakeVersion', 'initAd', 'startAd', 'stopAd', 'resizeAd', 'pauseAd', 'expandAd', 'collapseAd'\n" +
                                    "        ];\n" +
                                    "\n" +
                                    "        for (var i = 0, len = VPAIDInterfaceMethods.length; i < len; i++) {\n" +
                                    "            if (!VPAIDCreative || !isFunction(VPAIDCreative[VPAIDInterfaceMethods[i]])) {\n" +
                                    "                return false;\n" +
                                    "            }\n" +
                                    "        }\n" +
                                    "        return canSubscribeToEvents(VPAIDCreative) && canUnsubscribeFromEvents(VPAIDCreative);\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.nativeCallComplete = function(command) {\n" +
                                    "    if (this.nativeCallQueue.length === 0) {\n" +
                                    "        this.nativeCallInFlight = false;\n" +
                                    "        return;\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    var nextCall = this.nativeCallQueue.shift();\n" +
                                    "    window.location = nextCall;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.isVPAIDCreativeReady = function(args) {\n" +
                                    "    if (this.creative) {\n" +
                                    "        return true;\n" +
                                    "    }\n" +
                                    "    if (args) {\n" +
                                    "        var command = args.shift();\n" +
                                    "        var msg = 'rejecting ' + command + ' because vpaid is not ready.'\n" +
                                    "        console.log(msg);\n" +
                                    "        this.executeNativeCall(['VPAIDCreativeError',\n" +
                                    "            'command', command,\n" +
                                    "            'message', msg]);\n" +
                                    "    }\n" +
                                    "    return false;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.executeNativeCall = function(args) {\n" +
                                    "    var command = args.shift();\n" +
                                    "    var call = 'vpaid://' + command;\n" +
                                    "\n" +
                                    "    var key, value;\n" +
                                    "    var isFirstArgument = true;\n" +
                                    "\n" +
                                    "    for (var i = 0; i < args.length; i += 2) {\n" +
                                    "        key = args[i];\n" +
                                    "        value = args[i + 1];\n" +
                                    "\n" +
                                    "        if (value === null) continue;\n" +
                                    "\n" +
                                    "        if (isFirstArgument) {\n" +
                                    "            call += '?';\n" +
                                    "            isFirstArgument = false;\n" +
                                    "        } else {\n" +
                                    "            call += '&';\n" +
                                    "        }\n" +
                                    "\n" +
                                    "        call += encodeURIComponent(key) + '=' + encodeURIComponent(value);\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    if (this.nativeCallInFlight) {\n" +
                                    "        this.nativeCallQueue.push(call);\n" +
                                    "    } else {\n" +
                                    "        this.nativeCallInFlight = true;\n" +
                                    "        window.location = call;\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.callbackVPAIDEvent = function(args) {\n" +
                                    "    if (this.isVPAIDCreativeReady(args)) {\n" +
                                    "        this.executeNativeCall(args);\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.updateVPIADContainer = function(width, height) {\n" +
                                    "    this.VPAIDContainer.style.width = width;\n" +
                                    "    this.VPAIDContainer.style.height = height;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.setCallbacksForCreative = function() {\n" +
                                    "    var callbacks = {\n" +
                                    "        AdStarted: this.onStartAd,\n" +
                                    "        AdStopped: this.onStopAd,\n" +
                                    "        AdSkipped: this.onSkipAd,\n" +
                                    "        AdLoaded: this.onAdLoaded,\n" +
                                    "        AdLinearChange: this.onAdLinearChange,\n" +
                                    "        AdSizeChange: this.onAdSizeChange,\n" +
                                    "        AdExpandedChange: this.onAdExpandedChange,\n" +
                                    "        AdSkippableStateChange: this.onAdSkippableStateChange,\n" +
                                    "        AdDurationChange: this.onAdDurationChange,\n" +
                                    "        AdRemainingTimeChange: this.onAdRemainingTimeChange,\n" +
                                    "        AdVolumeChange: this.onAdVolumeChange,\n" +
                                    "        AdImpression: this.onAdImpression,\n" +
                                    "        AdClickThru: this.onAdClickThru,\n" +
                                    "        AdInteraction: this.onAdInteraction,\n" +
                                    "        AdVideoStart: this.onAdVideoStart,\n" +
                                    "        AdVideoFirstQuartile: this.onAdVideoFirstQuartile,\n" +
                                    "        AdVideoMidpoint: this.onAdVideoMidpoint,\n" +
                                    "        AdVideoThirdQuartile: this.onAdVideoThirdQuartile,\n" +
                                    "        AdVideoComplete: this.onAdVideoComplete,\n" +
                                    "        AdUserAcceptInvitation: this.onAdUserAcceptInvitation,\n" +
                                    "        AdUserMinimize: this.onAdUserMinimize,\n" +
                                    "        AdUserClose: this.onAdUserClose,\n" +
                                    "        AdPaused: this.onAdPaused,\n" +
                                    "        AdPlaying: this.onAdPlaying,\n" +
                                    "        AdError: this.onAdError,\n" +
                                    "        AdLog: this.onAdLog\n" +
                                    "    };\n" +
                                    "    for (var eventName in callbacks) {\n" +
                                    "        if (typeof this.creative.subscribe === 'function') {\n" +
                                    "            this.creative.subscribe(callbacks[eventName], eventName, this);\n" +
                                    "        } else if (typeof this.creative.addEventListener === 'function') {\n" +
                                    "            this.creative.addEventListener(eventName, callbacks[eventName].bind(this));\n" +
                                    "        } else {\n" +
                                    "            this.creative.on(eventName, callbacks[eventName].bind(this));\n" +
                                    "        }\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "/////////////////////////// receive events //////////////////////////////\n" +
                                    "// Pass through for initAd - when the video player wants to call the ad\n" +
                                    "VPAIDWrapper.prototype.initAd = function(width, height, viewMode, desiredBitrate, creativeData) {\n" +
                                    "    if (this.isVPAIDCreativeReady(['initAd'])) {\n" +
                                    "        this.updateVPIADContainer(width, height);\n" +
                                    "        this.videoSlot.videoSlotCanAutoPlay = true;\n" +
                                    "        this.creative.initAd(width, height, viewMode, desiredBitrate, creativeData, {\n" +
                                    "            slot:this.slot,\n" +
                                    "            videoSlot:this.videoSlot\n" +
                                    "        });\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.handshakeVersion = function (version) {\n" +
                                    "    if (this.isVPAIDCreativeReady(['handshakeVersion'])) {\n" +
                                    "        return this.creative.handshakeVersion(version)\n" +
                                    "    } else {\n" +
                                    "        return \"\";\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.resizeAd = function(width, height, viewMode) {\n" +
                                    "    if (this.isVPAIDCreativeReady(['resizeAd'])) {\n" +
                                    "        this.updateVPIADContainer(width, height);\n" +
                                    "        this.creative.resizeAd(width, height, viewMode);\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.startAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['startAd'])) {\n" +
                                    "        this.creative.startAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.pauseAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['pauseAd'])) {\n" +
                                    "        this.creative.pauseAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.resumeAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['resumeAd'])) {\n" +
                                    "        this.creative.resumeAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.stopAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['stopAd'])) {\n" +
                                    "        this.creative.stopAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.expandAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['expandAd'])) {\n" +
                                    "        this.creative.expandAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.collapseAd = function() {\n" +
                                    "    if (this.isVPAIDCreativeReady(['collapseAd'])) {\n" +
                                    "        this.creative.collapseAd();\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.setAdVolume = function(val) {\n" +
                                    "    if (this.isVPAIDCreativeReady(['setAdVolume'])) {\n" +
                                    "        this.creative.setAdVolume(val);\n" +
                                    "    }\n" +
                                    "};\n" +
                                    "\n" +
                                    "/////////////////////////// callbck events //////////////////////////////\n" +
                                    "VPAIDWrapper.prototype.onAdError = function(message) {\n" +
                                    "    this.callbackVPAIDEvent(['onAdError',\n" +
                                    "        'message', message\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdLog = function(message) {\n" +
                                    "    this.callbackVPAIDEvent(['onAdLog',\n" +
                                    "        'message', message\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdSizeChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdSizeChange',\n" +
                                    "        'w', this.creative.getAdWidth(),\n" +
                                    "        'h', this.creative.getAdHeight()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdImpression = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdImpression']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoStart = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoStart']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoFirstQuartile = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoFirstQuartile']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoMidpoint = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoMidpoint']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoThirdQuartile = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoThirdQuartile']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVideoComplete = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdVideoComplete']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdSkippableStateChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdSkippableStateChange',\n" +
                                    "        'state', this.creative.getAdSkippableState()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdLoaded = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdLoaded']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdPlaying = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdPlaying']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onStartAd = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onStartAd']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onStopAd = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onStopAd']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onSkipAd = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onSkipAd']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdPaused = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdPaused']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdDurationChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdDurationChange',\n" +
                                    "        'duration', this.creative.getAdDuration()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdRemainingTimeChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdRemainingTimeChange',\n" +
                                    "        'remaining', this.creative.getAdRemainingTime()\n" +
                                    "    ]);\n" +
                                    "}\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdUserAcceptInvitation = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdUserAcceptInvitation']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdUserMinimize = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdUserMinimize']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdUserClose = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdUserClose']);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdExpandedChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdExpandedChange',\n" +
                                    "        'expanded', this.creative.getAdExpanded()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdClickThru = function(url, id, playerHandles) {\n" +
                                    "    this.callbackVPAIDEvent(['onAdClickThru',\n" +
                                    "        'url', url,\n" +
                                    "        'id', id,\n" +
                                    "        'playerHandles', playerHandles\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdInteraction = function(id) {\n" +
                                    "    this.callbackVPAIDEvent(['onAdInteraction',\n" +
                                    "        'id', id\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdLinearChange = function() {\n" +
                                    "    this.callbackVPAIDEvent(['onAdLinearChange',\n" +
                                    "        'adLinear', this.creative.getAdLinear()\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.onAdVolumeChange = function() {\n" +
                                    "    var volume = this.creative.getAdVolume();\n" +
                                    "    if (volume <= 0) {\n" +
                                    "        console.log(\"muted\");\n" +
                                    "        this.videoSlot.muted = true;\n" +
                                    "        this.videoSlot.volume = 0;\n" +
                                    "    } else {\n" +
                                    "        console.log(\"unmuted\");\n" +
                                    "        this.videoSlot.muted = false;\n" +
                                    "        this.videoSlot.volume = volume;\n" +
                                    "    }\n" +
                                    "    this.callbackVPAIDEvent(['onAdVolumeChange',\n" +
                                    "        'volume', volume\n" +
                                    "    ]);\n" +
                                    "};\n" +
                                    "\n" +
                                    "/////////////////////////// getter events //////////////////////////////\n" +
                                    "VPAIDWrapper.prototype.getAdVolume = function() {\n" +
                                    "    var volume = this.creative.getAdVolume();\n" +
                                    "    return volume;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdLinear = function() {\n" +
                                    "    var adLinear = this.creative.getAdLinear();\n" +
                                    "    return adLinear;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdExpanded = function() {\n" +
                                    "    var expanded = this.creative.getAdExpanded();\n" +
                                    "    return expanded;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdSkippableState = function() {\n" +
                                    "    var state = this.creative.getAdSkippableState();\n" +
                                    "    return state;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdRemainingTime = function() {\n" +
                                    "    var remaining = this.creative.getAdRemainingTime();\n" +
                                    "    return remaining;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdWidth = function() {\n" +
                                    "    var adWidth = this.creative.getAdWidth();\n" +
                                    "    return adWidth;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdHeight = function() {\n" +
                                    "    var adHeight = this.creative.getAdHeight();\n" +
                                    "    return adHeight;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdDuration = function() {\n" +
                                    "    var duration = this.creative.getAdDuration();\n" +
                                    "    return duration;\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdCompanions = function() {\n" +
                                    "    return this.creative.getAdCompanions();\n" +
                                    "};\n" +
                                    "\n" +
                                    "VPAIDWrapper.prototype.getAdIcons = function() {\n" +
                                    "    return this.creative.getAdIcons();\n" +
                                    "};").getBytes()));
                // Answers the creative script from the file at filePath rather than from embedded
                // text, so the embedded page runs whichever creative was saved at that path. Only
                // this branch depends on instance state; the other two return the same bytes for
                // every instance.
                case "vpaid_creative.js":
                    // A null from openCreativeFile is returned as is. For this name there is no
                    // fallback to the parent or to the network.
                    return openCreativeFile();
                // The page served here loads vpaid_creative.js through a relative src. The WebView
                // resolves it against this page's URL, so the follow-up request keeps the same
                // scheme, host and directory, passes the isNetworkUrl check, and lands in the
                // vpaid_creative.js branch above.
                case "vpaid_iframe.html":
                    // The creative script comes first in the body and loads synchronously, so it
                    // runs before the slot div has been parsed and cannot find that element while
                    // it loads. The div fills the viewport through 100vw and 100vh, with no
                    // margin, padding or border. The page itself references only the creative
                    // script; the wrapper script is a separate request.
                    return new WebResourceResponse("text/html", "UTF-8",
                            new ByteArrayInputStream(("<!DOCTYPE html>\n" +
                                    "<html lang=\"en\">\n" +
                                    "<head>\n" +
                                    "    <meta charset=\"UTF-8\">\n" +
                                    "    <title></title>\n" +
                                    "</head>\n" +
                                    "<body style=\"width: 100%; height: 100%;\">\n" +
                                    "<script src=\"vpaid_creative.js\" type=\"text/javascript\"></script>\n" +
                                    "<div id=\"slot\"\n" +
                                    "     style=\"width: 100vw; height: 100vh; margin: 0px; padding: 0px; border: none;\"></div>\n" +
                                    "</body>\n" +
                                    "</html>").getBytes()));
            }
        }

        // Reached for every non-network URL, and for every network URL whose last segment is none
        // of the three names. The parent decides what happens to those requests, with the view and
        // URL passed to it unchanged.
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Left empty. When the render process goes away, this class takes no action and does not call
     * the parent's version, so anything the parent does in this callback is skipped.
     */
    @Override
    public void onRenderProcessGone(final RenderProcessGoneDetail detail) {
    }

}
