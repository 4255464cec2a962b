#!/usr/bin/env python3
"""Map protobuf-javanano's R8-shortened member names (input.s(), CodedOutputByteBufferNano.k, InternalNano.b, ...)
to the real 3.1.0 API, in every file that imports com.google.protobuf.nano. Usage: nano_names.py src/main/java"""
import re,os,sys
root=sys.argv[1]
IN={'s':'readTag','r':'readString','p':'readInt32','u':'skipField','q':'readInt64','j':'readMessage',
    'f':'readBool','t':'rewindToPosition','d':'popLimit','c':'getPosition','b':'getBytesUntilLimit',
    'e':'pushLimit','i':'readFloat','h':'readDouble','g':'readBytes'}
OUT={'E':'writeString','w':'writeInt32','y':'writeMessage','x':'writeInt64','r':'writeBool',
     'G':'writeUInt32','H':'writeUInt64','v':'writeFloat','s':'writeBytes','t':'writeDouble'}
ST={'k':'computeStringSize','f':'computeInt32Size','h':'computeMessageSize','g':'computeInt64Size',
'b':'computeBytesSize','i':'computeRawVarint32Size',
    'j':'computeInt64SizeNoTag','m':'computeUInt32Size','n':'computeUInt64Size'}
# size helpers whose value argument R8 dropped (the size does not depend on it)
ST1={'computeBoolSize':('computeBoolSize','false'),'a':('computeBoolSize','false'),'e':('computeFloatSize','0f'),'c':('computeDoubleSize','0d')}
changed=0; total=0
for d,_,fs in os.walk(root):
    for fn in fs:
        if not fn.endswith(('.java','.kt')): continue
        p=os.path.join(d,fn)
        s=open(p,encoding='utf-8').read()
        if 'com.google.protobuf.nano' not in s: continue
        o=s
        kt=fn.endswith('.kt')
        for typ,mp in (('CodedInputByteBufferNano',IN),('CodedOutputByteBufferNano',OUT)):
            vs=set(re.findall(r'\b'+typ+r'\s+(\w+)\s*[,)=;]',s))|set(re.findall(r'(\w+)\s*:\s*'+typ+r'\b',s))
            vs-= {typ,'final'}
            for v in vs:
                s=re.sub(r'(?<![\w.])('+re.escape(v)+r')\.([A-Za-z])(\s*\()',
                         lambda m:m.group(1)+'.'+mp.get(m.group(2),m.group(2))+m.group(3),s)
        s=re.sub(r'\bCodedOutputByteBufferNano(\s*)\.([a-z])(\s*\()',lambda m:'CodedOutputByteBufferNano'+m.group(1)+'.'+ST.get(m.group(2),m.group(2))+m.group(3),s)
        def st1(m):
            name,extra=ST1[m.group(1)]
            return 'CodedOutputByteBufferNano.'+name+'('+m.group(2)+', '+extra+')'
        s=re.sub(r'\bCodedOutputByteBufferNano\s*\.(computeBoolSize|[aec])\(([^(),]*?)\s*\)',st1,s)
        # q(String) and encodedLength(String) give a string's UTF-8 byte count (the varint prefix is added by the caller's size helper)
        s=re.sub(r'\bCodedOutputByteBufferNano\s*\.(?:q|encodedLength)\(([^()]*)\)',r'InternalNano.copyFromUtf8(\1).length',s)
        s=re.sub(r'\bInternalNano\s*\.b(\s*\()',r'InternalNano.mergeMapEntry\1',s)
        s=re.sub(r'\bInternalNano\s*\.a(\s*\()',r'InternalNano.computeMapFieldSize\1',s)
        s=re.sub(r'\bInternalNano\s*\.d(\s*\()',r'InternalNano.serializeMapField\1',s)
        s=re.sub(r'\bInternalNano\s*\.(b|LOCK)\b(?!\s*\()',r'InternalNano.LAZY_INIT_LOCK',s)
        s=re.sub(r'\bMapFactories\s*\.(a|mapFactory)\b(?!\s*\()',r'MapFactories.getMapFactory()',s)
        s=re.sub(r'\bWireFormatNano\s*\.a(\s*\()',r'WireFormatNano.getRepeatedFieldArrayLength\1',s)
        s=re.sub(r'\bWireFormatNano\s*\.a\b(?!\s*\()',r'WireFormatNano.EMPTY_INT_ARRAY',s)
        s=re.sub(r'\bWireFormatNano\s*\.b\b(?!\s*\()',r'WireFormatNano.EMPTY_LONG_ARRAY',s)
        s=re.sub(r'\bWireFormatNano\s*\.c\b(?!\s*\()',r'WireFormatNano.EMPTY_STRING_ARRAY',s)
        s=re.sub(r'\bWireFormatNano\s*\.e\b(?!\s*\()',r'WireFormatNano.EMPTY_BYTES',s)
        s=re.sub(r'\bcom\.google\.protobuf\.nano\.d_2\b','com.google.protobuf.nano.MessageNano',s)
        if kt: s=re.sub(r'(?<=[:<(, ])d_2\b(?=[?>,) ]|$)','MessageNano',s) if 'import com.google.protobuf.nano.MessageNano' in s else s
        if s!=o:
            if 'InternalNano.copyFromUtf8' in s and 'import com.google.protobuf.nano.InternalNano' not in s:
                print('NEEDS InternalNano import',p)
            open(p,'w',encoding='utf-8').write(s); changed+=1
print('changed',changed)
