/*
 * Holds the fields of one RechargeLevel message and converts them to and from the protobuf nano
 * wire format. clear() gives every field its default, and writeTo and computeSerializedSize walk
 * the fields in the same order, skipping any field that still holds its default, so the two must
 * stay in step. mergeFrom reads tags until the end of input. It overwrites scalar fields and
 * appends PayChannel entries to any already held. Each tag value is the field number shifted left
 * three bits, plus the wire type.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 充值金额档
 */
public final class RechargeLevel extends MessageNano {
	/**
	 * Field 1, written as an int64 varint; a value of 0 is not written and reads back as 0.
	 */
	public long id;
	
	/**
	 * 充值金额
	 */
	public String amount;
	
	/**
	 * 货币码
	 */
	public String currencyCode;
	
	/**
	 * 货币符号
	 */
	public String currencySymbol;
	
	/**
	 * 货币符号位置
	 */
	public int currencySymbolPosition;
	
	/**
	 * 额外赠送
	 */
	public String extraAmount;
	
	/**
	 * 是否为自定义金额
	 */
	public boolean isCustom;
	
	/**
	 * 自定义价格范围的最小金额
	 */
	public String minCustomPrice;
	
	/**
	 * 自定义价格范围的最大金额
	 */
	public String maxCustomPrice;
	
	/**
	 * Field 10. Like every string field here, it must not be null when writing or sizing, because
	 * both methods call equals on it. An empty string is left off the wire.
	 */
	public String standardAmount;
	
	public String standardCurrencyCode;
	
	public String standardCurrencySymbol;
	
	/**
	 * Field 13, an int32 written only when nonzero.
	 */
	public int standardCurrencySymbolPosition;
	
	public String standardExtraAmount;
	
	/**
	 * 支持的支付方式
	 */
	public PayChannel[] payChannels;
	
	/**
	 * 支付方式标题
	 */
	public String payChannelTitle;
	
	/**
	 * Runs clear() so every string starts as "" and payChannels as the shared empty array, which
	 * keeps the equals calls in writeTo and computeSerializedSize from hitting null.
	 */
	public RechargeLevel() {
		clear();
	}
	
	/**
	 * Shared zero-length array, created once; volatile so a thread that sees it non-null also sees
	 * the finished array.
	 */
	private static volatile RechargeLevel[] _emptyArray;
	public static RechargeLevel[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (
					InternalNano.LAZY_INIT_LOCK) {
				// The second null check inside the lock keeps two racing threads from each
				// creating an array.
				if (_emptyArray == null) {
					_emptyArray = new RechargeLevel[0];
				}
			}
		}
		return _emptyArray;
	}
	
	public static RechargeLevel parseFrom(byte[] bs) throws InvalidProtocolBufferNanoException {
		// Builds a fresh message and merges the whole byte array into it; malformed input surfaces
		// as InvalidProtocolBufferNanoException.
		return MessageNano.mergeFrom(new RechargeLevel(), bs);
	}
	
	public RechargeLevel clear() {
		id = 0L;
		amount = "";
		currencyCode = "";
		currencySymbol = "";
		currencySymbolPosition = 0;
		extraAmount = "";
		isCustom = false;
		minCustomPrice = "";
		maxCustomPrice = "";
		standardAmount = "";
		standardCurrencyCode = "";
		standardCurrencySymbol = "";
		standardCurrencySymbolPosition = 0;
		standardExtraAmount = "";
		payChannels = PayChannel.emptyArray();
		payChannelTitle = "";
		// -1 marks the cached size as not computed, so the next size request recomputes it after
		// the reset.
		cachedSize = -1;
		return this;
	}
	
	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Fields equal to their default are skipped, so an all-default message writes no bytes of
		// its own; the field order here must match computeSerializedSize.
		if (id != 0L) {
			output.writeInt64(1, id);
		}
		if (!amount.equals("")) {
			output.writeString(2, amount);
		}
		if (!currencyCode.equals("")) {
			output.writeString(3, currencyCode);
		}
		if (!currencySymbol.equals("")) {
			output.writeString(4, currencySymbol);
		}
		if (currencySymbolPosition != 0) {
			output.writeInt32(5, currencySymbolPosition);
		}
		if (!extraAmount.equals("")) {
			output.writeString(6, extraAmount);
		}
		if (isCustom != false) {
			output.writeBool(7, isCustom);
		}
		if (!minCustomPrice.equals("")) {
			output.writeString(8, minCustomPrice);
		}
		if (!maxCustomPrice.equals("")) {
			output.writeString(9, maxCustomPrice);
		}
		if (!standardAmount.equals("")) {
			output.writeString(10, standardAmount);
		}
		if (!standardCurrencyCode.equals("")) {
			output.writeString(11, standardCurrencyCode);
		}
		if (!standardCurrencySymbol.equals("")) {
			output.writeString(12, standardCurrencySymbol);
		}
		if (standardCurrencySymbolPosition != 0) {
			output.writeInt32(13, standardCurrencySymbolPosition);
		}
		if (!standardExtraAmount.equals("")) {
			output.writeString(14, standardExtraAmount);
		}
		// Each non-null entry goes out as its own length-delimited field 15 record, and null
		// entries are dropped, so a reader gets a shorter array.
		if (payChannels != null && payChannels.length > 0) {
			for (int i = 0; i < payChannels.length; i++) {
				PayChannel element = payChannels[i];
				if (element != null) {
					output.writeMessage(15, element);
				}
			}
		}
		if (!payChannelTitle.equals("")) {
			// Field 30 as a length-delimited value gives tag (30 << 3) | 2 = 242, which mergeFrom
			// matches below.
			output.writeString(30, payChannelTitle);
		}
		super.writeTo(output);
	}
	
	@Override
	public int computeSerializedSize() {
		// Adds up the same fields under the same conditions as writeTo, so the size reported here
		// matches the bytes writeTo produces.
		int size = super.computeSerializedSize();
		if (id != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, id);
		}
		if (!amount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, amount);
		}
		if (!currencyCode.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, currencyCode);
		}
		if (!currencySymbol.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, currencySymbol);
		}
		if (currencySymbolPosition != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(5, currencySymbolPosition);
		}
		if (!extraAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(6, extraAmount);
		}
		if (isCustom != false) {
			size += CodedOutputByteBufferNano.computeBoolSize(7, false);
		}
		if (!minCustomPrice.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(8, minCustomPrice);
		}
		if (!maxCustomPrice.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(9, maxCustomPrice);
		}
		if (!standardAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(10, standardAmount);
		}
		if (!standardCurrencyCode.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(11, standardCurrencyCode);
		}
		if (!standardCurrencySymbol.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(12, standardCurrencySymbol);
		}
		if (standardCurrencySymbolPosition != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(13, standardCurrencySymbolPosition);
		}
		if (!standardExtraAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(14, standardExtraAmount);
		}
		if (payChannels != null && payChannels.length > 0) {
			for (int i = 0; i < payChannels.length; i++) {
				PayChannel element = payChannels[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(15, element);
				}
			}
		}
		if (!payChannelTitle.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(30, payChannelTitle);
		}
		return size;
	}
	
	/**
	 * Parse {@code input} as a {@code RechargeLevel} message.
	 */
	public static RechargeLevel parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new RechargeLevel().mergeFrom(input);
	}
	
	/**
	 * Parse {@code input} as a {@code RechargeLevel} message, merging it with the
	 * current value.
	 */
	@Override
	public RechargeLevel mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			// readTag returns 0 at the end of input, which ends the loop through case 0.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					// Done.
					return this;
				
				// Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
				case 8:
					//id
					id = input.readInt64();
					
					continue;
				
				// Tag 18 is field 2 with wire type 2 (length-delimited): (2 << 3) | 2. The other
				// string fields follow the same rule, for example field 3 gives 26.
				case 18:
					//amount
					amount = input.readString();
					
					continue;
				
				case 26:
					//currencyCode
					currencyCode = input.readString();
					
					continue;
				
				case 34:
					//currencySymbol
					currencySymbol = input.readString();
					
					continue;
				
				case 40:
					//currencySymbolPosition
					currencySymbolPosition = input.readInt32();
					
					continue;
				
				case 50:
					//extraAmount
					extraAmount = input.readString();
					
					continue;
				
				case 56:
					//isCustom
					isCustom = input.readBool();
					
					continue;
				
				case 66:
					//minCustomPrice
					minCustomPrice = input.readString();
					
					continue;
				
				case 74:
					//maxCustomPrice
					maxCustomPrice = input.readString();
					
					continue;
				
				case 82:
					//standardAmount
					standardAmount = input.readString();
					
					continue;
				
				case 90:
					//standardCurrencyCode
					standardCurrencyCode = input.readString();
					
					continue;
				
				case 98:
					//standardCurrencySymbol
					standardCurrencySymbol = input.readString();
					
					continue;
				
				case 104:
					//standardCurrencySymbolPosition
					standardCurrencySymbolPosition = input.readInt32();
					
					continue;
				
				case 114:
					//standardExtraAmount
					standardExtraAmount = input.readString();
					
					continue;
				
				case 122:
					//payChannels
					int arrayLength;
					// Counts the consecutive field 15 records that start with the one just tagged,
					// then rewinds, so the whole run is read in one pass; three back-to-back
					// entries give 3.
					arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
					// Entries from an earlier merge are kept. With 2 existing and 3 new, the array
					// has 5 slots and reading starts at index 2.
					int i15 = payChannels == null ? 0 : payChannels.length;
					
					PayChannel[] payChannelsArr = new PayChannel[arrayLength + i15];
					if (i15 != 0) {
						System.arraycopy(payChannels, 0, payChannelsArr, 0, i15);
					}
					
					// All entries except the last are read inside the loop, each followed by
					// input.readTag(). The last entry is read afterwards without that call.
					while (i15 < payChannelsArr.length - 1) {
						payChannelsArr[i15] = new PayChannel();
						input.readMessage(payChannelsArr[i15]);
						// Consumes the tag 122 that precedes the next entry, which the count above
						// guarantees is there.
						input.readTag();
						i15++;
					}
					payChannelsArr[i15] = new PayChannel();
					input.readMessage(payChannelsArr[i15]);
					// The field is replaced with the combined array only after every entry has
					// been read.
					payChannels = payChannelsArr;
					
					continue;
				
				case 242:
					//payChannelTitle
					payChannelTitle = input.readString();
					
					continue;
				
				default:
					// Unknown fields are skipped without error; skipField returns false on an
					// end-group tag, which ends parsing of this message.
					if (!input.skipField(tag)) {
						return this;
					}
					break;
			}
		}
	}
}
