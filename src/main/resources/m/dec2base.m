% dec2base(n,b): the text of the non-negative integer n written in base b (2 to 36: digits 0-9
% then letters A-Z); b may be the text of the digit symbols. dec2base(n,b,len) pads it on the left
% with the symbol of 0 to len characters.
function s=dec2base(n,b,len)
  if isstring(b)
    sym=toascii(b);
    b=numel(sym);
  else
    sym=toascii('0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ');
    if b<2 | b>36 | b~=fix(b)
      error('dec2base: BASE must be between 2 and 36, or a string of symbols');
    end
  end
  if n<0 | n~=fix(n)
    error('dec2base: input must be real non-negative integers');
  end
  c=[];
  if n==0
    c=sym(1);
  end
  while n>0
    r=mod(n,b);
    c=[sym(r+1) c];
    n=(n-r)/b;
  end
  if nargin==3
    while numel(c)<len
      c=[sym(1) c];
    end
  end
  s=char(c);
end
