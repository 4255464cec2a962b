/*
 * Serializes and parses a protobuf-nano message of eleven string fields and one nested CouponInfo.
 * clear sets the defaults, and writeTo emits only non-default fields in field-number order.
 * computeSerializedSize sums the same fields, so it must stay in step with writeTo. mergeFrom
 * decodes tags until the input ends. Adding a field means changing all four methods together.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Wallet display data. The eleven string fields are numbered 1 to 11 on the wire, and "" means
 * unset; field 12 is the coupon info (null when unset).
 */
public final class WalletInfo extends MessageNano {

	/**
	 * Shared zero-length array, built once under InternalNano.LAZY_INIT_LOCK; it is volatile so
	 * the double-checked read in emptyArray sees a fully built array.
	 */
	private static volatile WalletInfo[] _emptyArray;
	public String couponCount;
	public CouponInfo couponInfo;
	public String safeContent;
	public String safeIcon;
	public String safeJumpUrl;
	public String toolTip;
	public String userAmount;
	public String userCurrencyCode;
	public String userSymbol;
	public String walletAmount;
	public String walletCurrencyCode;
	public String walletSymbol;

	public WalletInfo() {
		clear();
	}

	/**
	 * Sets cachedSize to -1 so the next size query recomputes rather than reusing a stale value,
	 * and returns this for chaining.
	 */
	public WalletInfo clear() {
		this.walletAmount = "";
		this.walletSymbol = "";
		this.userAmount = "";
		this.userSymbol = "";
		this.couponCount = "";
		this.safeIcon = "";
		this.safeContent = "";
		this.safeJumpUrl = "";
		this.walletCurrencyCode = "";
		this.userCurrencyCode = "";
		this.toolTip = "";
		this.couponInfo = null;
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Each string field must be non-null here, since equals is called on it; an empty string
		// is skipped, so a receiver cannot tell "" from absent.
		if (!this.walletAmount.equals("")) {
			output.writeString(1, this.walletAmount);
		}
		if (!this.walletSymbol.equals("")) {
			output.writeString(2, this.walletSymbol);
		}
		if (!this.userAmount.equals("")) {
			output.writeString(3, this.userAmount);
		}
		if (!this.userSymbol.equals("")) {
			output.writeString(4, this.userSymbol);
		}
		if (!this.couponCount.equals("")) {
			output.writeString(5, this.couponCount);
		}
		if (!this.safeIcon.equals("")) {
			output.writeString(6, this.safeIcon);
		}
		if (!this.safeContent.equals("")) {
			output.writeString(7, this.safeContent);
		}
		if (!this.safeJumpUrl.equals("")) {
			output.writeString(8, this.safeJumpUrl);
		}
		if (!this.walletCurrencyCode.equals("")) {
			output.writeString(9, this.walletCurrencyCode);
		}
		if (!this.userCurrencyCode.equals("")) {
			output.writeString(10, this.userCurrencyCode);
		}
		if (!this.toolTip.equals("")) {
			output.writeString(11, this.toolTip);
		}
		if (this.couponInfo != null) {
			output.writeMessage(12, this.couponInfo);
		}
		// Appends any unknown fields the base class kept, after the known ones.
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		if (!this.walletAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, this.walletAmount);
		}
		if (!this.walletSymbol.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, this.walletSymbol);
		}
		if (!this.userAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, this.userAmount);
		}
		if (!this.userSymbol.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, this.userSymbol);
		}
		if (!this.couponCount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(5, this.couponCount);
		}
		if (!this.safeIcon.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(6, this.safeIcon);
		}
		if (!this.safeContent.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(7, this.safeContent);
		}
		if (!this.safeJumpUrl.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(8, this.safeJumpUrl);
		}
		if (!this.walletCurrencyCode.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(9, this.walletCurrencyCode);
		}
		if (!this.userCurrencyCode.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(10, this.userCurrencyCode);
		}
		if (this.couponInfo != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(12, this.couponInfo);
		}
		// Field 11 is added last here, but the total is the same in any order; only the byte
		// layout in writeTo follows field order.
		return !this.toolTip.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(11, this.toolTip) : size;
	}

	public static WalletInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		WalletInfo walletInfo = new WalletInfo();
		// Malformed bytes make MessageNano.mergeFrom throw InvalidProtocolBufferNanoException
		// instead of returning a partly filled message.
		MessageNano.mergeFrom(walletInfo, data);
		return walletInfo;
	}

	public static WalletInfo[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new WalletInfo[0];
				}
			}
		}
		return _emptyArray;
	}

	public static WalletInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new WalletInfo().mergeFrom(input);
	}

	@Override
	public WalletInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			// A tag packs field number and wire type as number * 8 + type, so 10 is field 1 with
			// type 2 (length-delimited) and 98 is 12 * 8 + 2. readTag returns 0 at end of input.
			int s = input.readTag();
			if (s == 0) {
				return this;
			}
			if (s == 10) {
				this.walletAmount = input.readString();
			} else if (s == 18) {
				this.walletSymbol = input.readString();
			} else if (s == 26) {
				this.userAmount = input.readString();
			} else if (s == 34) {
				this.userSymbol = input.readString();
			} else if (s == 42) {
				this.couponCount = input.readString();
			} else if (s == 50) {
				this.safeIcon = input.readString();
			} else if (s == 58) {
				this.safeContent = input.readString();
			} else if (s == 66) {
				this.safeJumpUrl = input.readString();
			} else if (s == 74) {
				this.walletCurrencyCode = input.readString();
			} else if (s == 82) {
				this.userCurrencyCode = input.readString();
			} else if (s == 98) {
				// A repeated field 12 is merged into the existing CouponInfo rather than replacing
				// it, so the nested object is created only on first sight.
				if (this.couponInfo == null) {
					this.couponInfo = new CouponInfo();
				}
				input.readMessage(this.couponInfo);
			} else if (s != 90) {
				if (!input.skipField(s)) {
					return this;
				}
			} else {
				this.toolTip = input.readString();
			}
		}
	}
}
