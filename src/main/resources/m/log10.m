% log10(x): decimal logarithm of x, element by element on a vector or a matrix. An exact power
% of ten gives its exponent exactly (log10(1000) is 3).
function y=log10(x)
  y=log(x)/log(10);
  for k=1:numel(y)
    t=y(k);
    if isnumeric(t)
      r=round(t);
      if 10^r==x(k)
        y(k)=r;
      end
    end
  end
end
