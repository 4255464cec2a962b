/*
 * Carries one RechargeOrderInfo message, made of twelve string fields and one int32 status, with
 * no nested or repeated fields. clear() resets every string to "" and status to 0. writeTo and
 * computeSerializedSize emit or count fields 1 through 13 in order, skipping defaults. mergeFrom
 * reads tags until the end of input, and a later occurrence of a field overwrites an earlier one.
 * Amounts and fees travel as strings, so this class does no arithmetic and no consistency checks
 * between them.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * 订单
 */
public final class RechargeOrderInfo extends MessageNano {
	/**
	 * 订单ID
	 */
	public String orderId;
	
	/**
	 * 钱包类型
	 */
	public String walletType;
	
	/**
	 * 钱包货币符号
	 */
	public String walletCurrencySymbol;
	
	/**
	 * 充值金额
	 */
	public String rechargeAmount;
	
	/**
	 * 额外赠送
	 */
	public String extraAmount;
	
	/**
	 * 总充值额
	 */
	public String totalRechargeAmount;
	
	/**
	 * 用户币种的符号
	 */
	public String userCurrencySymbol;
	
	/**
	 * 用户充值的金额
	 */
	public String userRechargeAmount;
	
	/**
	 * 去除手续费的金额
	 */
	public String amountWithoutFee;
	
	/**
	 * 支付手续费
	 */
	public String fee;
	
	/**
	 * 总支付额
	 */
	public String totalAmount;
	
	/**
	 * 当前充值状态
	 */
	public int status;
	
	/**
	 * 支付币种
	 */
	public String payCurrencyCode;
	
	/**
	 * Calls clear() so no string field starts null; writeTo and computeSerializedSize call equals
	 * on each string and would throw on a null.
	 */
	public RechargeOrderInfo() {
		clear();
	}
	
	/**
	 * A single shared zero-length array, built lazily, for use wherever an empty array of this
	 * type is needed without allocating one.
	 */
	private static volatile RechargeOrderInfo[] _emptyArray;
	public static RechargeOrderInfo[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (
					InternalNano.LAZY_INIT_LOCK) {
				// Re-checked under the library lock, so only one array is ever published.
				if (_emptyArray == null) {
					_emptyArray = new RechargeOrderInfo[0];
				}
			}
		}
		return _emptyArray;
	}
	
	public static RechargeOrderInfo parseFrom(byte[] bs) throws InvalidProtocolBufferNanoException {
		// Builds a fresh message and merges the whole byte array into it; malformed input surfaces
		// as InvalidProtocolBufferNanoException.
		return MessageNano.mergeFrom(new RechargeOrderInfo(), bs);
	}
	
	public RechargeOrderInfo clear() {
		orderId = "";
		walletType = "";
		walletCurrencySymbol = "";
		rechargeAmount = "";
		extraAmount = "";
		totalRechargeAmount = "";
		userCurrencySymbol = "";
		userRechargeAmount = "";
		amountWithoutFee = "";
		fee = "";
		totalAmount = "";
		status = 0;
		payCurrencyCode = "";
		// Resets the cached size to -1, meaning not computed, since every field has just changed.
		cachedSize = -1;
		return this;
	}
	
	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Empty strings are left off the wire. A reader's clear() restores them to "", so round
		// trips keep the value.
		if (!orderId.equals("")) {
			output.writeString(1, orderId);
		}
		if (!walletType.equals("")) {
			output.writeString(2, walletType);
		}
		if (!walletCurrencySymbol.equals("")) {
			output.writeString(3, walletCurrencySymbol);
		}
		if (!rechargeAmount.equals("")) {
			output.writeString(4, rechargeAmount);
		}
		if (!extraAmount.equals("")) {
			output.writeString(5, extraAmount);
		}
		if (!totalRechargeAmount.equals("")) {
			output.writeString(6, totalRechargeAmount);
		}
		if (!userCurrencySymbol.equals("")) {
			output.writeString(7, userCurrencySymbol);
		}
		if (!userRechargeAmount.equals("")) {
			output.writeString(8, userRechargeAmount);
		}
		if (!amountWithoutFee.equals("")) {
			output.writeString(9, amountWithoutFee);
		}
		if (!fee.equals("")) {
			output.writeString(10, fee);
		}
		if (!totalAmount.equals("")) {
			output.writeString(11, totalAmount);
		}
		// A status of 0 is not written, so 0 and an absent status read back the same.
		if (status != 0) {
			output.writeInt32(12, status);
		}
		if (!payCurrencyCode.equals("")) {
			output.writeString(13, payCurrencyCode);
		}
		super.writeTo(output);
	}
	
	@Override
	public int computeSerializedSize() {
		// Must test the same conditions as writeTo. Each present string costs a tag byte, a length
		// varint and its UTF-8 bytes, so orderId "A1" adds 1 + 1 + 2 = 4.
		int size = super.computeSerializedSize();
		if (!orderId.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, orderId);
		}
		if (!walletType.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, walletType);
		}
		if (!walletCurrencySymbol.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, walletCurrencySymbol);
		}
		if (!rechargeAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, rechargeAmount);
		}
		if (!extraAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(5, extraAmount);
		}
		if (!totalRechargeAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(6, totalRechargeAmount);
		}
		if (!userCurrencySymbol.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(7, userCurrencySymbol);
		}
		if (!userRechargeAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(8, userRechargeAmount);
		}
		if (!amountWithoutFee.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(9, amountWithoutFee);
		}
		if (!fee.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(10, fee);
		}
		if (!totalAmount.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(11, totalAmount);
		}
		if (status != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(12, status);
		}
		if (!payCurrencyCode.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(13, payCurrencyCode);
		}
		return size;
	}
	
	/**
	 * Parse {@code input} as a {@code RechargeOrderInfo} message.
	 */
	public static RechargeOrderInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
		// Reads from the stream's current position until a 0 tag or an end-group tag ends the
		// message.
		return new RechargeOrderInfo().mergeFrom(input);
	}
	
	/**
	 * Parse {@code input} as a {@code RechargeOrderInfo} message, merging it with the
	 * current value.
	 */
	@Override
	public RechargeOrderInfo mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			// A tag is (field << 3) | wire type. For example, orderId is field 1,
			// length-delimited: (1 << 3) | 2 = 10.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					// Done.
					return this;
				
				case 10:
					//orderId
					orderId = input.readString();
					
					continue;
				
				case 18:
					//walletType
					walletType = input.readString();
					
					continue;
				
				case 26:
					//walletCurrencySymbol
					walletCurrencySymbol = input.readString();
					
					continue;
				
				case 34:
					//rechargeAmount
					rechargeAmount = input.readString();
					
					continue;
				
				case 42:
					//extraAmount
					extraAmount = input.readString();
					
					continue;
				
				case 50:
					//totalRechargeAmount
					totalRechargeAmount = input.readString();
					
					continue;
				
				case 58:
					//userCurrencySymbol
					userCurrencySymbol = input.readString();
					
					continue;
				
				case 66:
					//userRechargeAmount
					userRechargeAmount = input.readString();
					
					continue;
				
				case 74:
					//amountWithoutFee
					amountWithoutFee = input.readString();
					
					continue;
				
				case 82:
					//fee
					fee = input.readString();
					
					continue;
				
				case 90:
					//totalAmount
					totalAmount = input.readString();
					
					continue;
				
				// Tag 96 is field 12 as a varint: (12 << 3) | 0 = 96.
				case 96:
					//status
					status = input.readInt32();
					
					continue;
				
				// Tag 106 is field 13, length-delimited: (13 << 3) | 2 = 106.
				case 106:
					//payCurrencyCode
					payCurrencyCode = input.readString();
					
					continue;
				
				default:
					// Unrecognized tags are skipped. A false return, from an end-group tag, stops
					// parsing and returns the fields read so far.
					if (!input.skipField(tag)) {
						return this;
					}
					break;
			}
		}
	}
}
