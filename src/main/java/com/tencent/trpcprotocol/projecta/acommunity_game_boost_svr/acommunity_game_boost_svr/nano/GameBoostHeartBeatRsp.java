/*
 * Holds four int64 values as fields 1 to 4, each written as a varint only when non-zero. writeTo
 * and computeSerializedSize test the same conditions in the same order, so the size matches the
 * bytes. mergeFrom reads tags 8, 16, 24 and 32 and skips the rest.
 */
package com.tencent.trpcprotocol.projecta.acommunity_game_boost_svr.acommunity_game_boost_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class GameBoostHeartBeatRsp extends MessageNano {

	private static volatile GameBoostHeartBeatRsp[] _emptyArray;
	public long heartBeatInterval;
	public long leftTime;
	public long totalTime;
	public long useTime;

	public GameBoostHeartBeatRsp() {
		clear();
	}

	/**
	 * All four values reset to 0, which is also what a field absent from the input leaves in
	 * place.
	 */
	public GameBoostHeartBeatRsp clear() {
		this.totalTime = 0L;
		this.useTime = 0L;
		this.leftTime = 0L;
		this.heartBeatInterval = 0L;
		this.cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		long totalTime = this.totalTime;
		// A zero value is omitted, so 0 and absent cannot be told apart on receipt; a negative
		// value takes ten varint bytes.
		if (totalTime != 0) {
			output.writeInt64(1, totalTime);
		}
		long useTime = this.useTime;
		if (useTime != 0) {
			output.writeInt64(2, useTime);
		}
		long leftTime = this.leftTime;
		if (leftTime != 0) {
			output.writeInt64(3, leftTime);
		}
		long heartBeatInterval = this.heartBeatInterval;
		if (heartBeatInterval != 0) {
			output.writeInt64(4, heartBeatInterval);
		}
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
		long totalTime = this.totalTime;
		if (totalTime != 0) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, totalTime);
		}
		long useTime = this.useTime;
		if (useTime != 0) {
			size += CodedOutputByteBufferNano.computeInt64Size(2, useTime);
		}
		long leftTime = this.leftTime;
		if (leftTime != 0) {
			size += CodedOutputByteBufferNano.computeInt64Size(3, leftTime);
		}
		long heartBeatInterval = this.heartBeatInterval;
		// The last field is added in the return expression. The total must equal the byte count
		// writeTo produces.
		return heartBeatInterval != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(4, heartBeatInterval) : size;
	}

	public static GameBoostHeartBeatRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
		return (GameBoostHeartBeatRsp) MessageNano.mergeFrom(new GameBoostHeartBeatRsp(), data);
	}

	public static GameBoostHeartBeatRsp[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new GameBoostHeartBeatRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public static GameBoostHeartBeatRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new GameBoostHeartBeatRsp().mergeFrom(input);
	}

	@Override
	public GameBoostHeartBeatRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			// Tags are field * 8 with wire type 0 (varint), so 8, 16, 24 and 32 are fields 1 to 4.
			// A repeated field keeps its last value, and a false from skipField ends parsing
			// early.
			if (tag != 8) {
				if (tag != 16) {
					if (tag != 24) {
						if (tag != 32) {
							if (!input.skipField(tag)) {
								return this;
							}
						} else {
							this.heartBeatInterval = input.readInt64();
						}
					} else {
						this.leftTime = input.readInt64();
					}
				} else {
					this.useTime = input.readInt64();
				}
			} else {
				this.totalTime = input.readInt64();
			}
		}
	}
}
