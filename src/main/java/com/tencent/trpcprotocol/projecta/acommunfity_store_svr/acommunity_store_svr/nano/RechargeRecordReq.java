/*
 * Carries three int32 values, status, page and size, as a protobuf nano message, written and read
 * as fields 1 to 3. Zero is the default for each value and is never written.
 */
package com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * 充值记录的请求
 */
public final class RechargeRecordReq extends MessageNano {
	/**
	 * 筛选状态
	 */
	public int status;
	
	/**
	 * 当前页码
	 */
	public int page;
	
	/**
	 * 每页大小
	 */
	public int size;
	
	/**
	 * Delegates to clear(), so all three values start at 0.
	 */
	public RechargeRecordReq() {
		clear();
	}
	
	private static volatile RechargeRecordReq[] _emptyArray;
	public static RechargeRecordReq[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (
					InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new RechargeRecordReq[0];
				}
			}
		}
		return _emptyArray;
	}
	
	public static RechargeRecordReq parseFrom(byte[] bs) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new RechargeRecordReq(), bs);
	}
	
	public RechargeRecordReq clear() {
		status = 0;
		page = 0;
		size = 0;
		cachedSize = -1;
		return this;
	}
	
	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Each value is written only when nonzero, so page 0 or size 0 cannot be told apart from
		// an absent field on the wire.
		if (status != 0) {
			output.writeInt32(1, status);
		}
		if (page != 0) {
			output.writeInt32(2, page);
		}
		// Here size means the field, because writeTo declares no local of that name.
		if (size != 0) {
			output.writeInt32(3, size);
		}
		super.writeTo(output);
	}
	
	@Override
	public int computeSerializedSize() {
		// This local size shadows the field, so the field is reached as this.size below; a plain
		// size there would test the running total instead.
		int size = super.computeSerializedSize();
		if (status != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, status);
		}
		if (page != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(2, page);
		}
		if (this.size != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(3, this.size);
		}
		return size;
	}
	
	/**
	 * Parse {@code input} as a {@code RechargeRecordReq} message.
	 */
	public static RechargeRecordReq parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new RechargeRecordReq().mergeFrom(input);
	}
	
	/**
	 * Parse {@code input} as a {@code RechargeRecordReq} message, merging it with the
	 * current value.
	 */
	@Override
	public RechargeRecordReq mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					// Done.
					return this;
				
				// Tags 8, 16 and 24 are fields 1, 2 and 3 as varints: (n << 3) | 0.
				case 8:
					//status
					status = input.readInt32();
					
					continue;
				
				case 16:
					//page
					page = input.readInt32();
					
					continue;
				
				case 24:
					//size
					size = input.readInt32();
					
					continue;
				
				default:
					if (!input.skipField(tag)) {
						return this;
					}
					// break exits only the switch, so the loop goes on to read the next tag.
					break;
			}
		}
	}
}
