% base2dec(s,b): the number written in base b in the text s: digits 0-9 then letters A-Z (either
% case), spaces ignored, NaN for any other character. b may be the text of the digit symbols
% themselves, the first one standing for 0.
function d=base2dec(s,b)
  if isstring(b)
    sym=toascii(b);
    b=numel(sym);
    fold=0;
  else
    sym=toascii('0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ');
    fold=1;
    if b<2 | b>36 | b~=fix(b)
      error('base2dec: BASE must be between 2 and 36, or a string of symbols');
    end
  end
  c=toascii(s);
  d=0;
  for k=1:numel(c)
    t=c(k);
    if fold & t>=97 & t<=122
      t=t-32;
    end
    if t~=32 | fold==0
      v=-1;
      for j=1:b
        if sym(j)==t
          v=j-1;
          break;
        end
      end
      if v<0
        d=0/0;
        return;
      end
      d=d*b+v;
    end
  end
end
