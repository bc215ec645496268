% log2(x): base-2 logarithm of x, element by element. An exact power of two gives its exponent
% exactly (log2(1024) is 10).
function y=log2(x)
  y=log(x)/log(2);
  for k=1:numel(y)
    t=y(k);
    if isnumeric(t) & x(k)>0
      r=round(t);
      if 2^r==x(k)
        y(k)=r;
      end
    end
  end
end
